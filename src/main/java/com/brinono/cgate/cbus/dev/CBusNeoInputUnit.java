/*
 * Models an input unit whose channels each carry a group address and a flag choosing the unit's
 * primary or secondary application. readApplicationMask reads the channel group bytes and a
 * one-byte application mask. For each channel it moves the unit from its old group to the group in
 * the chosen application and records the flag in groupStates. Two text settings expose this state:
 * one lists each channel's bound group address and the other lists the per-channel flags. Each
 * setting is rebuilt from the current fields when its handler's refreshValue runs.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.app.lighting.CBusLightingApplication;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.sys.SysEvent;

import unnamed.Category;
import unnamed.DefaultApplication;
import unnamed.ParameterHandler;
import unnamed.TextState;

public class CBusNeoInputUnit extends CBus2InputUnit
{
    /**
     * One flag per channel, true for the secondary application; the loops index it by channel, so
     * they expect channelCount to be at most 16.
     */
    boolean groupStates[] = new boolean[ 16 ];

    /**
     * Refreshing this setting stores the output of getApplicationList, which is the
     * comma-separated bound group addresses.
     */
    TextState blockGroupsSetting = new TextState( "BlockGroups", 
        "List of groups belonging to blocks", 2, 8, 
        new ParameterHandler()
        {
            @Override
            public final void refreshValue()
            {                   
                blockGroupsSetting.value = getApplicationList();
            }
        }, 
    "" );

    TextState blockApplicationsSetting;

    /****************************************************************************************
    *
    * Constructs a new neo unit with the given unit parameters.
    *
    */

    public CBusNeoInputUnit( CBusNetwork network, int address, String name, 
        String version, int unitClass, int unitRevision, int levelCount )
    {
        super( network, address, name, version, unitClass, unitRevision, levelCount );

        attributes.add( blockGroupsSetting );
            
        // Built in the constructor body, after the parent is set up; its handler stores
        // getStateString, the per-channel 0/1 application flags.
        blockApplicationsSetting = new TextState( "BlockApplications", 
            "Flags indicating primary (0) or secondary (1) application on block", 2, 8, 
            new ParameterHandler()
            {
                @Override
                public final void refreshValue()
                {                   
                    blockApplicationsSetting.value = getStateString();
                }
            }, 
        "" );
        attributes.add( blockApplicationsSetting );
    }

    /****************************************************************************************
    *
    * Constructs a new neo unit with the given address on the given network.
    *
    */

    public CBusNeoInputUnit( int address, CBusNetwork network )
    {
        super( address, network );
        
        // Adds the same two settings, in the same order, as the other constructor.
        attributes.add( blockGroupsSetting );
        
        blockApplicationsSetting = new TextState( "BlockApplications", 
            "Flags indicating primary (0) or secondary (1) application on block", 2, 8, 
            new ParameterHandler()
            {
                @Override
                public final void refreshValue()
                {                   
                    blockApplicationsSetting.value = getStateString();
                }
            }, 
        "" );
        attributes.add( blockApplicationsSetting );
    }
    
    /****************************************************************************************
    *
    * Read/update the group addresses stored in memory.
    *
    */
    
    @Override
    final boolean readApplicationMask( Category model )
    {
        // Read group assignments first
        
        int[] arr;
        
        // One group address byte per channel from 0x50; a failed read returns false before
        // anything is changed.
        if ( ( arr = readParameters( model, 0x50, channelCount ) ) == null ) return false;
        
        int[] flagArr;
        
        // The mask byte at 0x45 must come back as exactly one value; otherwise the failure is
        // logged against this unit's address.
        if ( ( ( flagArr = readParameters( model, 0x45, 1 ) ) == null ) || ( flagArr.length != 1 ) )
        {
            SysEvent.logEvent( 8, 0x30F, network.log, "Can not read application mask for unit:" + 
                Integer.toString( address ) );
            return false;
        }
        
        // bit i of the mask selects the secondary application for channel i
        int mask = flagArr[ 0 ] & 255;

        // update group assignments
        for ( int i = 0; i < channelCount; i++ )
        {
            // Worked case: mask 0x05 makes channels 0 and 2 secondary and channel 1 primary,
            // because the mask shifts right once per channel.
            boolean groupState = ( mask & 1 ) == 1;
            int newGroup = arr[ i ];

            groupsChanged = false;
            // groupStates[i] is assigned before the tests below, so their flag terms are already
            // false and forceUpdate only reaches the inner check; a rebind happens only when the
            // stored address differs from newGroup.
            groupStates[ i ] = groupState;
            
            // if network group changed, use that group
            if ( !groupState )
            {
                if ( ( groupAddresses[ i ] != newGroup ) || ( forceUpdate ) || ( groupStates[ i ] ) )
                {
                    groupsChanged |= ( groupAddresses[ i ] != newGroup );
                    
                    // Rebinding removes the unit from the old group, stores the new address and
                    // asks the primary application, applications[0], for the group; a group is
                    // only fetched or created when that application is a CBusLightingApplication.
                    if ( groupsChanged )
                    {
                        // unbind and rebind group at this index
                        if ( boundGroups[ i ] != null )
                            boundGroups[ i ].removeUnit( this );
                        
                        markChanged();
                        groupAddresses[ i ] = newGroup;
                        groupStates[ i ] = false;
                        DefaultApplication gApp = network.getApplication( applications[ 0 ], true );
                        
                        if ( gApp instanceof CBusLightingApplication )
                        {
                            CBusLightingApplication lightingApp = (CBusLightingApplication)gApp;
                            boundGroups[ i ] = lightingApp.getOrCreateGroup( newGroup );
                        }
                        
                        if ( boundGroups[ i ] != null )
                        {
                            boundGroups[ i ].addUnit( this );
                        }
                    }
                }
            }
            else if ( ( groupAddresses[ i ] != newGroup ) || ( forceUpdate ) || ( !groupStates[ i ] ) )
            {
                groupsChanged |= ( groupAddresses[ i ] != newGroup );
                
                if ( groupsChanged )
                {                   
                    // unbind and rebind group at this index
                    if ( boundGroups[ i ] != null )
                        boundGroups[ i ].removeUnit( this );
                    markChanged();
                    groupAddresses[ i ] = newGroup;
                    groupStates[ i ] = true;
                    // Secondary channels resolve their group in applications[1] instead.
                    DefaultApplication gApp = network.getApplication( applications[ 1 ], true );
                    
                    if ( gApp instanceof CBusLightingApplication )
                    {
                        CBusLightingApplication lightingApp = (CBusLightingApplication)gApp;
                        boundGroups[ i ] = lightingApp.getOrCreateGroup( newGroup );
                    }
                    
                    if ( boundGroups[ i ] != null )
                    {
                        boundGroups[ i ].addUnit( this );
                    }
                }
            }
            
            mask >>= 1;
        }
        
        return true;
    }
    
    /**
     * Applies to one channel the same rules as one pass of the loop in readApplicationMask,
     * returning early when the address is unchanged.
     */
    private void updateGroup( int idx, int newGroup, boolean isSecondary )
    {
        groupsChanged = false;
        groupStates[ idx ] = isSecondary;
        
        // if network group changed, use that group
        if ( !isSecondary )
        {
            if ( ( groupAddresses[ idx ] != newGroup ) || ( forceUpdate ) || ( groupStates[ idx ] ) )
            {
                groupsChanged |= ( groupAddresses[ idx ] != newGroup );
                
                if ( !groupsChanged ) return;
                
                // unbind and rebind group at this idx
                if ( boundGroups[ idx ] != null )
                    boundGroups[ idx ].removeUnit( this );
                
                markChanged();
                groupAddresses[ idx ] = newGroup;
                groupStates[ idx ] = false;
                DefaultApplication gApp = network.getApplication( applications[ 0 ], true );
                
                if ( gApp instanceof CBusLightingApplication )
                {
                    CBusLightingApplication lightingApp = (CBusLightingApplication)gApp;
                    boundGroups[ idx ] = lightingApp.getOrCreateGroup( newGroup );
                }
                
                if ( boundGroups[ idx ] != null )
                {
                    boundGroups[ idx ].addUnit( this );
                }

            }
        }
        else if ( ( groupAddresses[ idx ] != newGroup ) || ( forceUpdate ) || ( !groupStates[ idx ] ) )
        {
            groupsChanged |= ( groupAddresses[ idx ] != newGroup );
            
            if ( !groupsChanged ) return;

            // unbind and rebind group at this index                
            if ( boundGroups[ idx ] != null )
                boundGroups[ idx ].removeUnit( this );
            
            markChanged();
            groupAddresses[ idx ] = newGroup;
            groupStates[ idx ] = true;
            DefaultApplication gApp = network.getApplication( applications[ 1 ], true );
            
            if ( gApp instanceof CBusLightingApplication )
            {
                CBusLightingApplication lightingApp = (CBusLightingApplication)gApp;
                boundGroups[ idx ] = lightingApp.getOrCreateGroup( newGroup );
            }
            
            if ( boundGroups[ idx ] != null )
            {
                boundGroups[ idx ].addUnit( this );
            }

        }
    }

    /****************************************************************************************
    *
    * Returns a comma delimited list of the group addresses bound to this unit's channels,
    * using 255 for unbound channels.
    *
    */

    String getApplicationList()
    {       
        String groupsStr = "";
        
        for ( int i = 0; i < channelCount; ++i )
        {
            // The separator goes before every entry but the first, so channels bound to 1,
            // unbound, and bound to 7 give "1,255,7".
            if ( groupsStr != "" )
                groupsStr += ",";
            
            if ( boundGroups[ i ] != null )
                groupsStr += Integer.toString( boundGroups[ i ].address );
            else
                groupsStr += "255";
        }
        return groupsStr;
    }
    
    String getStateString()
    {       
        String stateStr = "";
        
        for ( int i = 0; i < channelCount; ++i )
        {
            if ( stateStr != "" )
                stateStr += ",";
            // Flags map to "1" for secondary and "0" for primary, so mask 0x05 over three channels
            // gives "1,0,1".
            stateStr += ( groupStates[ i ] ? "1" : "0" );
        }
        
        return stateStr;
    }
}
