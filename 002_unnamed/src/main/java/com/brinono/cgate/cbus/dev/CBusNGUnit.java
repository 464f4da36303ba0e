package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetwork;

import unnamed.AddressTable;
import unnamed.CbusMemoryRequest;
import unnamed.Category;
import unnamed.ModeConfig;
import unnamed.PacketCommand;

public class CBusNGUnit extends CBus2Unit
{
    private boolean enabled;

    @Override
    protected int getUnitType() { return 0x29; }

    /****************************************************************************************
    *
    * Constructs a new CBusNGUnit with the given unit parameters.
    *
    */

    public CBusNGUnit( CBusNetwork network, int address, String serialNum, String partNum,
        int udd, int brdType, int brdFlag )
    {
        super( network, address, serialNum, partNum, udd, brdType, brdFlag );
    }

    /****************************************************************************************
    *
    * Creates a unit on the given network with the given address.
    *
    */

    public CBusNGUnit( int address, CBusNetwork network )
    {
        super( address, network );
    }

    /****************************************************************************************
    *
    * Checks the unit's flags.
    *
    */

    @Override
    public boolean checkFlags( Category model )
    {
        boolean succ = true;
        succ &= validateFlags( model );
        return succ;
    }
    
    /****************************************************************************************
    *
    * [Internal]
    * This unit is always considered ready.
    *
    */

    @Override
    final boolean isReady( Category model ) { return true; }    

    /****************************************************************************************
    *
    * Reads [len] bytes of memory from the given address in chunks of at most 12 bytes.
    * If [usePacketCommand] is true then a PacketCommand is used to read the data,
    * otherwise a ModeConfig is used.  Returns null if any read fails.
    *
    */

    @Override
    public final int[] readMemory( Category model, int address, int len, boolean usePacketCommand )
    {
        int[] mem = new int[ len ];
                                     
        int startAddress = address;
        int arrCtr = 0;
        int readCount = len;

        while ( readCount > 0 )
        {
            int count = readCount;
            if ( count > 12 )
                count = 12;

            int[] data;
            
            if ( usePacketCommand )
            {
                PacketCommand cmd = new PacketCommand();
                cmd.setCategory( model );
                cmd.setNetwork( network );
                cmd.configure( unitAddress, startAddress, count );
                
                try
                {
                    cmd.send();
                }
                catch ( CBusCommandException ex )
                {
                    return null;
                }
                
                if ( !cmd.hasResponse() )
                {
                    return null;
                }
                
                if ( ( data = cmd.getData( startAddress, count ) ) == null
                    || data.length != count )
                {
                    return null;
                }
            }
            else
            {
                ModeConfig cmd = new ModeConfig();
                cmd.setCategory( model );
                cmd.setNetwork( network );

                cmd.configure( unitAddress, startAddress, count );
                
                try
                {
                    cmd.send();
                }
                catch ( CBusCommandException ex )
                {
                    return null;
                }
                
                if ( !cmd.hasResponse() )
                {
                    return null;
                }
                
                if ( ( data = cmd.getData( startAddress, count ) ) == null
                    || data.length != count )
                {
                    return null;
                }
            }

            // copy to output array

            for ( int i = 0; i < count; i++ )
                mem[ arrCtr + i ] = data[ i ];

            // set read vars
            startAddress += count;
            readCount -= count;
            arrCtr += count;
        }
        
        return mem; 
    }
    
    @Override
    protected final int[] readCachedMemory( Category model, int address, int len )
    {
        if ( memoryCache == null )
        {
            memoryCache = new AddressTable();
        }

        if ( network.isDirectReadEnabled() )
        {
            CbusMemoryRequest mem;
            
            if ( ( mem = memoryCache.find( 1, address ) ) != null )
            {
                return mem.data;
            }

            int[] data;
            if ( ( data = readMemoryDirect( model, address, len ) ) != null )
            {
                memoryCache.put( new CbusMemoryRequest( 1, address, data ) );
            }

            return data;
        }
        else
        {
            int[] data;
            
            if ( ( data = readMemory( model, address, len, true ) ) != null )
            {
                memoryCache.put( new CbusMemoryRequest( 1, address, data ) );
            }

            return data;
        }
    }
}
