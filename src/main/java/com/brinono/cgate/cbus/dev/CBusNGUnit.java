/*
 * Describes a unit whose memory is read in one of two ways. The first reads it in chunks of up to
 * 12 bytes through PacketCommand or ModeConfig requests. The second goes through readRange, with a
 * cache keyed by address. readParameters chooses between them: while the network is not ready it
 * serves from and fills the cache, and once the network is ready it reads fresh through readBlocks
 * with PacketCommand. The unit reports itself ready at all times and adds no checks of its own to
 * the inherited verifyExtra.
 */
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

    public CBusNGUnit( CBusNetwork network, int address, String name, String version,
        int unitClass, int unitRevision, int levelCount )
    {
        super( network, address, name, version, unitClass, unitRevision, levelCount );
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
    public boolean verifyExtra( Category model )
    {
        boolean succ = true;
        // The &= fold keeps any false result; with only the parent check in it, the method returns
        // exactly what the parent returns.
        succ &= super.verifyExtra( model );
        return succ;
    }
    
    /****************************************************************************************
    *
    * [Internal]
    * This unit is always considered ready.
    *
    */

    final boolean isReady( Category model ) { return true; }    

    /****************************************************************************************
    *
    * Reads [len] bytes of memory from the given address in chunks of at most 12 bytes.
    * If [usePacketCommand] is true then a PacketCommand is used to read the data,
    * otherwise a ModeConfig is used.  Returns null if any read fails.
    *
    */

    @Override
    public final int[] readBlocks( Category model, int address, int len, boolean usePacketCommand )
    {
        // Filled in order through arrCtr; a failure part-way discards what was read and returns
        // null.
        int[] mem = new int[ len ];
                                     
        int startAddress = address;
        int arrCtr = 0;
        int readCount = len;

        while ( readCount > 0 )
        {
            int count = readCount;
            // Worked case: len 30 reads 12, 12 and 6 bytes, starting at address, address + 12 and
            // address + 24.
            if ( count > 12 )
                count = 12;

            int[] data;
            
            if ( usePacketCommand )
            {
                PacketCommand cmd = new PacketCommand();
                cmd.setSession( model );
                cmd.setNetwork( network );
                // configure receives the address argument and the current chunk start, which equal
                // each other only on the first chunk.
                cmd.configure( address, startAddress, count );
                
                try
                {
                    cmd.send();
                }
                catch ( CBusCommandException ex )
                {
                    return null;
                }
                
                // A send that throws nothing can still be incomplete; that, a missing response or
                // a response of the wrong length each make the whole read return null.
                if ( !cmd.isCompleted() )
                {
                    return null;
                }
                
                if ( ( data = cmd.getResponseBytes( startAddress, count ) ) == null
                    || data.length != count )
                {
                    return null;
                }
            }
            else
            {
                // Same request, completion and length rules as the PacketCommand branch, sent as a
                // ModeConfig instead.
                ModeConfig cmd = new ModeConfig();
                cmd.setSession( model );
                cmd.setNetwork( network );

                cmd.configure( address, startAddress, count );
                
                try
                {
                    cmd.send();
                }
                catch ( CBusCommandException ex )
                {
                    return null;
                }
                
                if ( !cmd.isCompleted() )
                {
                    return null;
                }
                
                if ( ( data = cmd.getResponseBytes( startAddress, count ) ) == null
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
    public final int[] readParameters( Category model, int address, int len )
    {
        // The cache is created lazily and its entries are keyed by type 1 plus the start address.
        if ( responseCache == null )
        {
            responseCache = new AddressTable();
        }

        if ( !network.isReady() )
        {
            CbusMemoryRequest mem;
            
            // The lookup uses only the address, so a cached entry is returned as stored, whatever
            // len the current call asks for.
            if ( ( mem = responseCache.find( 1, address ) ) != null )
            {
                return mem.data;
            }

            int[] data;
            if ( ( data = readRange( model, address, len ) ) != null )
            {
                // Only successful reads are cached, so an address whose read failed is read again
                // on the next call.
                responseCache.put( new CbusMemoryRequest( 1, address, data ) );
            }

            return data;
        }
        else
        {
            int[] data;
            
            // Once the network is ready the cache is not consulted, but a successful read is still
            // stored in it.
            if ( ( data = readBlocks( model, address, len, true ) ) != null )
            {
                responseCache.put( new CbusMemoryRequest( 1, address, data ) );
            }

            return data;
        }
    }
}
