/*
 * Models a keypad unit whose memory holds up to four scenes, each a list of lighting command
 * records, and binds the unit to every lighting group those records name. readGroupAddresses hands
 * off to loadSceneGroups. loadSceneGroups uses readParameters to fetch a per-scene length table
 * and then each scene's bytes. It adds the unit to each named group and records each group once in
 * the groups vector. getGroupList turns that vector into a comma-separated address string, and
 * readOutputLevels succeeds without reading anything.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.app.lighting.CBusLightingApplication;
import com.brinono.cgate.cbus.core.CBusNetwork;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.Category;
import unnamed.DefaultApplication;
import unnamed.SceneGroup;

public class CBusKeySceneUnit extends CBusInputUnit
{
    
    /**
     * Distinct scene groups this unit has joined, in the order first seen; entries are only
     * appended, so groups found by earlier reads stay listed.
     */
    private Vector groups = new Vector();
    
    /****************************************************************************************
    *
    * Constructs a new (empty) keypad scene unit with the given network and address.
    *
    */

    public CBusKeySceneUnit( CBusNetwork network, int address, String name, 
        String version, int unitClass, int unitRevision, int levelCount )
    {
        super( network, address, name, version, unitClass, unitRevision, levelCount );
    }

    /****************************************************************************************
    *
    * PRIVATE Constructs a new keypad scene unit with the given address on the given network.
    *
    */
    
    private CBusKeySceneUnit( int address, CBusNetwork network )
    {
        super( address, network );
    }

    /****************************************************************************************
    *
    * [Internal]
    * Reads the group addresses used by the unit's scenes.
    *
    */

    @Override
    final boolean readGroupAddresses( Category model )
    {
        return loadSceneGroups( model );
    }
    
    /****************************************************************************************
    *
    * Read/update the group addresses stored in memory.
    *
    */
    
    private boolean loadSceneGroups( Category model )
    {
        // Looked up once before the loop; records are bound only if this is a
        // CBusLightingApplication, otherwise they are parsed but nothing is bound.
        DefaultApplication lightingApp = network.getApplication( applications[ 0 ], true );        
        
        int[] scenesNumData;
        // Four length bytes from 0xAB, one per scene; a failed read aborts the whole load with
        // false.
        if ( ( scenesNumData = readParameters( model, 0xAB, 4 ) ) == null ) return false;
        
        for ( int sceneNum = 0; sceneNum < 4; sceneNum++ )
        {
            int[] allGroupsData = new int[ 18 ];
            int allGroupsDataSize = 0;
            int numGroups;
            // A length of zero or below, or above the 18 bytes each scene slot holds, skips that
            // scene rather than failing the load.
            if ( ( ( numGroups = scenesNumData[ sceneNum ] ) <= 0 ) ||
                ( numGroups > 18 ) )
                continue;
            // Scene slots lie 18 bytes apart from 0xAF, so scene 2 starts at 0xAF + 36 = 0xD3.
            int groupsAddress = 0xAF + ( 18 * sceneNum );
            int numGroupsToRead = numGroups;
            
            // read the scene data in chunks of at most 8 bytes
            while ( numGroupsToRead > 0 )
            {
                int readAddr = groupsAddress;
                int numGroupsRead;
                // Worked case: 18 bytes are fetched as 8, 8 and 2; readAddr keeps each chunk's
                // start while groupsAddress moves ahead only after a full chunk of 8.
                if ( numGroupsToRead < 8 )
                {
                    numGroupsRead = numGroupsToRead;
                    numGroupsToRead = 0;
                }
                else
                {
                    numGroupsRead = 8;
                    numGroupsToRead -= 8;
                    groupsAddress += 8;
                }
                int[] groupData;
                if ( ( groupData = readParameters( model, readAddr, numGroupsRead ) ) == null )
                    return false;
                for ( int i = 0; i < numGroupsRead; i++ )
                {
                    allGroupsData[ allGroupsDataSize++ ] = groupData[ i ];
                }
            }
            
            // parse group datas returned in allGroupsData
            int i, sceneDataLength, group;
            
            // The bound sceneDataLength - 1 stops a record from starting on the last byte, since
            // every record reads at least the byte after its command.
            for ( i = 0, sceneDataLength = scenesNumData[ sceneNum ]; i < ( sceneDataLength - 1 ); )
            {
                switch ( allGroupsData[ i ] )
                {
                    case 0x01:
                    case 0x09:
                    case 0x79:
                        // two-byte record: command, group
                        group = allGroupsData[ i + 1 ];
                        i += 2;
                        break;
                    case 0x02:
                    case 0x0a:
                    case 0x12:
                    case 0x1a:
                    case 0x2a:
                    case 0x32:
                    case 0x3a:
                    case 0x42:
                    case 0x4a:
                    case 0x52:
                    case 0x5a:
                    case 0x62:
                    case 0x6a:
                    case 0x72:
                    case 0x7a:
                        // three-byte record: command, group, value
                        group = allGroupsData[ i + 1 ];
                        i += 3;
                        break;
                    default:
                        // An unknown command byte fails the whole load; groups bound from earlier
                        // records remain bound and listed.
                        return false;
                }

                if ( lightingApp instanceof CBusLightingApplication )
                {
                    CBusLightingApplication lightApp = (CBusLightingApplication)lightingApp;
                    SceneGroup sceneGroup = lightApp.getGroup( group );
                    if ( sceneGroup == null )
                        lightApp.createGroup( group );
                    // The result of createGroup is not used, so the group is fetched again; if it
                    // is still null this record binds nothing.
                    sceneGroup = lightApp.getGroup( group );
                    if ( sceneGroup != null )
                    {
                        // addUnit runs for every record naming the group, while the contains check
                        // below limits the vector entry and markChanged to the first time a group
                        // is seen.
                        sceneGroup.addUnit( this );
                        
                        if ( !groups.contains( sceneGroup ) )  // already added so skip
                        {
                            markChanged();
                            groups.addElement( sceneGroup );
                        }
                    }
                }
            }
        }
        return true;
    }

    /****************************************************************************************
    *
    * [Internal]
    * This unit has no output levels to read, so this always succeeds.
    *
    */

    @Override
    public final boolean readOutputLevels( Category model )
    {
        return true;
    }
    
    /****************************************************************************************
    *
    * Returns a comma delimited list of the group addresses used by this unit's scenes.
    *
    */

    @Override
    public final String getGroupList()
    {       
        String groupsStr = "";
        
        for ( Enumeration e = groups.elements(); e.hasMoreElements() ; )
        {
            SceneGroup sceneGroup = (SceneGroup)e.nextElement();
            groupsStr += ( Integer.toString( sceneGroup.address ) + "," );
        }
        // Drops the trailing comma: groups 5 and 12 build "5,12," and return "5,12"; with no
        // groups the empty string is returned as is.
        return ( ( groupsStr.length() > 1 ) ? groupsStr.substring( 0, 
            groupsStr.length() - 1 ) : groupsStr );
    }
}
