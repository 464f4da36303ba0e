/*
 * Adds PCI parameter handling and a file-driven block store to an OEM C-Bus unit, and exposes the
 * block store as a callable method. The constructor reads a flow-control setting and registers the
 * BlockStore method. The connect and parameter-change callbacks rewrite three PCI parameters
 * through applyPciParams and then refresh status. The block store parses a file into segments with
 * SegmentAssembler. Under commandLock it sends fixed preparation commands, writes each segment
 * padded to whole 128-byte pages in packets of up to 12 bytes, and finishes with stopApplication.
 */
package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.StringTokenizer;

import unnamed.Address;
import unnamed.AddressSetCommand;
import unnamed.Category;
import unnamed.CommandResult;
import unnamed.Downloadable;
import unnamed.ErrorCallback;
import unnamed.ExposedMethod;
import unnamed.ParameterHandler;
import unnamed.PciUnit;
import unnamed.Segment;
import unnamed.SegmentAssembler;

public class CBusOEMDazzaUnit extends CBusOEMUnit implements PciUnit, Downloadable
{
    private boolean pciFlowControlPending;
    private boolean pciFlowControl = false;
    /**
     * Holds the last value written for parameter 0x42. Both applyPciParams and setLocalSal update
     * it, and isLocalSalEnabled reports it.
     */
    private boolean localSal = false;
    /**
     * When true, storeBlockFile sends one extra command before the erase steps; nothing in this
     * class sets it.
     */
    boolean downloadPageSet = false;

    /****************************************************************************************
    *
    * Returns true if the unit has local SAL enabled.
    *
    */

    @Override
    public final boolean isLocalSalEnabled() { return localSal; }

    /****************************************************************************************
    *
    * Constructs a new unit with the given address and identity parameters.
    *
    */

    public CBusOEMDazzaUnit( CBusNetwork network, int address, String serialNum, String partNum,
        int udd, int brdType, int brdFlag )
    {
        super( network, address, serialNum, partNum, udd, brdType, brdFlag );
        // blockStoreMethod is a field initializer, so it has already run and is non-null when the
        // constructor body adds it here.
        methods.add( blockStoreMethod );

        network.getSetting( "allow-v3-pci", "yes" );
        
        // The comparison ignores case, so "YES" enables flow control; a missing setting falls back
        // to "no".
        pciFlowControl = ( ( network.getSetting( "pci-flow-control", "no" ).equalsIgnoreCase( 
            "yes" ) ) ? true : false );
    }

    /****************************************************************************************
    *
    * Returns true if the unit's flags, template and settings are all valid.  Every check
    * is always performed.
    *
    */

    @Override
    public final boolean isValid( Category model )
    {
        boolean valid = true;
        
        valid &= validateFlags( model );
        valid &= validateTemplate( model );
        valid &= validateSettings( model );
        
        return valid;
    }
    
    /****************************************************************************************
    *
    * Reads and applies the unit's PCI parameters.  Returns false if they could not be read.
    *
    */

    @Override
    public boolean loadPciParams( Category model )
    {
        // Returns false both when the network's PCI address is this unit's own address and when it
        // is negative.
        if ( network.getPciAddress() == getAddress() ) return false;
        else if ( network.getPciAddress() < 0 ) return false;
        else
        {
            int[] data;
            
            // Reads 16 values starting at 0x1010; a null result means the read failed, and in that
            // case no parameters are changed.
            if ( ( data = readMemoryBlock( model, 0x1010, 16, true ) ) == null ) return false;
            else
            {
                setPciParams( parsePciParams( data ) );
            }
            
            return true;
        }
    }
    
    /****************************************************************************************
    *
    * Writes the PCI parameters to the unit.
    *
    */

    @Override
    public final void applyPciParams( Category model ) throws CBusNetworkException
    {
        // Marks PCI as active before the writes below; an exception from any write leaves that
        // flag set.
        network.setPciActive( true );
        int pParam2 = 0x11;
        
        // Re-reads the setting on every call, defaulting to "yes", so a changed setting takes
        // effect at the next connect or parameter change.
        localSal = ( ( network.getSetting( "pci.local-sal" , "yes" ).equalsIgnoreCase( "yes" ) )
            ? true : false );
        
        if ( pciFlowControl ) pParam2 = 0x55;
        // local SAL sets bit 1 of parameter 0x42
        int chatVal = ( ( localSal ) ? 0x07 : 0x05 );
            
        // Writes run in the order 0x30, 0x42, 0x21. If one throws, the later ones are skipped,
        // although localSal has already been updated above.
        writePciParameter( model, 0x30, pParam2 );
        writePciParameter( model, 0x42, chatVal );                        
        writePciParameter( model, 0x21, 0xFF );
    }    
    
    /****************************************************************************************
    *
    * [Internal] Called when this unit has been reset.  Nothing needs to be done here.
    *
    */

    @Override
    public void onReset( Category model ) {}        
    
    /**
     * Exceptions from applyPciParams are swallowed so that refreshStatus always runs.
     */
    @Override
    public final void onConnect( Category model )
    {   
        try
        {
            applyPciParams( model );
        }
        catch ( CBusNetworkException ex )
        {
        }
        refreshStatus( model );
    }    
    
    @Override
    public final void onParameterChange( Category model )
    {
        // Sets status 2 and logs the event before re-applying parameters; as in onConnect, write
        // failures are ignored and status is refreshed.
        setStatus( 2 );       
        SysEvent.logEvent( 3, 0x355, eventSource, "PCI parameter change detected" );
        try
        {
            applyPciParams( model );
        }
        catch ( CBusNetworkException ex )
        {
        }
        refreshStatus( model );
    }
    
    /**
     * Returns true on success and signals every failure by throwing MethodException, so a caller
     * never sees false.
     */
    protected final boolean storeBlockFile( StringTokenizer st, ErrorCallback badge ) 
        throws MethodException
    {
        if ( !st.hasMoreTokens() ) throw new MethodParameterException( "No filename given" );
        
        // Remaining tokens are rejoined with single spaces, so "a  b.hex" (two spaces) becomes "a
        // b.hex"; runs of whitespace in a filename collapse.
        String fileName = st.nextToken();
        while ( st.hasMoreTokens() ) fileName = fileName + " " + st.nextToken();
        
        LineNumberReader reader;
        try
        {
            FileReader file = new FileReader( fileName );
            reader = new LineNumberReader( file );
        }
        catch ( IOException ex )
        {
            throw new MethodException( "Unable to read file: " + fileName );
        }
        
        SegmentAssembler asm = new SegmentAssembler();
        String nextLine;
        
        while (true)
        {
            try
            {
                nextLine = reader.readLine();
            }
            catch ( IOException ex )
            {
                throw new MethodException( "Error while reading file: " + fileName );
            }
            
            if ( nextLine == null )
            {
                break;
            }
            // getLineNumber is already advanced past the line just read, so the reported number is
            // 1-based.
            if ( !asm.addSegment( nextLine ) ) throw new MethodException( "Bad record in" +
                " line " + reader.getLineNumber() + " of file: " + fileName );
        }
        
        int totalLen = asm.totalLength;
        // An empty file or one with no data bytes is rejected before any command reaches the unit.
        if ( totalLen <= 0 ) throw new MethodException( "No bytes to store" );
        
        // Resets the assembler's cursor so that the write loop below starts from the first
        // segment.
        asm.cursor = 0;
                
        // Holding commandLock keeps other commands that synchronize on it from interleaving with
        // this multi-step sequence.
        synchronized ( commandLock )
        {                          
            AddressSetCommand cmd = new AddressSetCommand();
            
            if ( downloadPageSet )
            {
                if ( !cmd.sendAndCheck( getCategory( badge ), getInterface(), 
                    unitAddress, "8A000006" ) ) throw new MethodException( "Failed setting download page" );
            }
            
            // Each preparation command must succeed, or the store aborts with its own message
            // before any data is written.
            if ( !cmd.sendAndCheck( getCategory( badge ), getInterface(), 
                unitAddress, "82030006" ) ) 
                throw new MethodException( "Failed erasing C-Bus database area" );
            
            if ( !cmd.sendAndCheck( getCategory( badge ), getInterface(), 
                unitAddress, "87000006" ) ) 
                    throw new MethodException( "Unable to stop C-Touch application" );
            
            if ( !AddressSetCommand.sendAndCheckWithRetries( getCategory( badge ), getInterface(), 
                unitAddress, "8005000A000A0002", 1, 90000 ) ) 
                    throw new MethodException( "Unable to erase CTouch flash memory" );
            
            int totalWrittenBytes = 0;
            while ( asm.cursor < asm.segments.size() )
            {
                int address = ( ( Segment )asm.segments.get( asm.cursor ) ).address;
                StringBuffer data = ( ( Segment )asm.segments.get( asm.cursor ) ).data;
                
                // This check runs after the erase commands above. A segment below 0x10000
                // therefore aborts after erasure and after any earlier segments were written, and
                // stopApplication is not sent.
                if ( address < 0x10000 )
                {
                    throw new MethodException( "Attempting to write to monitor area" );
                }
                
                // align the segment start down to a 128-byte page by padding the front
                byte byteOffset = ( byte )( address % 0x80 );
                // Dividing and then shifting rounds the address down to a 128-byte page. For
                // example, 0x10085 gives byteOffset 5 and address 0x10080, and five zero bytes are
                // inserted in front. totalLen grows by the padding, so the progress total includes
                // it.
                address /= 0x80;
                address <<= 7;
                
                while ( byteOffset > 0 )
                {
                    data.insert( 0, "00" );
                    --byteOffset;
                    ++totalLen;
                }
                
                int dataCount = data.length() / 2;
                // A segment is skipped only if it is still empty after front padding, which
                // happens only when it was aligned and had no data.
                if ( dataCount != 0 )
                {                    
                    // pad the end up to a whole page
                    byteOffset = ( byte )( dataCount % 0x80 );
                    // Pads up to the next multiple of 128. For example, 25 bytes give 25 % 128 =
                    // 25, so 103 zero bytes are appended to reach 128. The values stay at or below
                    // 127, so they fit in the byte.
                    if ( byteOffset != 0 ) byteOffset = ( byte )( 0x80 - byteOffset );
                    else byteOffset = 0;
                    
                    while ( byteOffset > 0 )
                    {
                        data.append( "00" );
                        --byteOffset;
                        ++totalLen;
                    }
                    
                    dataCount = data.length() / 2;
                    String addrHexStr = AddressSetCommand.toHexAddress( address );
                    AddressSetCommand setAddressCmd = new AddressSetCommand();
                    setAddressCmd.setCategory( getCategory( badge ) );
                    setAddressCmd.setInterface( getInterface() );
                    
                    // The page-aligned start address is sent once per segment as the first six hex
                    // characters of toHexAddress. Following packets carry only data, so the unit
                    // is relied on to advance its own write position.
                    setAddressCmd.sendPacket( unitAddress, 0, 4, addrHexStr.substring( 
                        0, 6 ), 3 );
                    
                    try
                    {
                        setAddressCmd.send();
                    }
                    catch ( CBusCommandException ex )
                    {
                        ex.log();
                        throw new MethodException( "Address set failed" );
                    }
                    
                    if ( !setAddressCmd.hasResponse() )
                    {
                        throw new MethodException( "No response. Address set failed" );
                    }
                    else if ( setAddressCmd.isNegativeAck() )
                    {
                        throw new MethodException( "Negative Acknowledge" + 
                            " response. Address set failed" );
                    }
                    
                    // write in packets of at most 12 bytes, never crossing a page boundary
                    for ( int i = 0; i < dataCount; )
                    {
                        byte packetLen = 0xC;
                        // address is reused here as the next page boundary relative to the segment
                        // start. For example, at i = 120 the boundary is 128, 128 - 120 = 8 < 12,
                        // so this packet is 8 bytes. Pages hold ten 12-byte packets and one 8-byte
                        // packet, and since dataCount is a multiple of 128 the last packet ends
                        // exactly at dataCount.
                        address = ( i / 0x80 ) << 7;
                        address += 0x80;
                        if ( address - i < 0xC ) packetLen = ( byte )( address - i );
                        
                        AddressSetCommand cmd2 = new AddressSetCommand();
                        cmd2.setCategory( getCategory( badge ) );
                        cmd2.setInterface( getInterface() );
                        // With retries at zero, each packet is sent once and any failure ends the
                        // whole store.
                        cmd2.setRetries( 0 );
                        
                        // Indexes are doubled because data holds two hex characters per byte.
                        cmd2.sendPacket( unitAddress, 1, 2, data.substring( 
                            i << 1, ( i + packetLen ) << 1 ), packetLen );
                        
                        try
                        {
                            cmd2.send();
                        }
                        catch ( CBusCommandException ex )
                        {
                            ex.log();
                            // Packet failures send the stopApplication command before throwing,
                            // and its result is ignored.
                            stopApplication( getCategory( badge ), cmd );
                            throw new MethodException( "Store failed -- command failed" );
                        }
                        if ( !cmd2.hasResponse() )
                        {
                            stopApplication( getCategory( badge ), cmd );
                            throw new MethodException( "Store failed -- no response" );
                        }
                        else if ( cmd2.isNegativeAck() )
                        {
                            stopApplication( getCategory( badge ), cmd );
                            throw new MethodException( "Store failed -- negative" +
                                " acknowledge response" );
                        }                                                
                        i += packetLen;
                        
                        totalWrittenBytes += packetLen;
                        // Every segment is padded to whole pages and each page totals exactly 128,
                        // so progress is reported once per page written, across all segments.
                        if ( totalWrittenBytes % 0x80 == 0 )
                        {
                            badge.report( "stored " + Integer.toString( 
                                totalWrittenBytes ) + "/" + Integer.toString( 
                                totalLen ) );
                        }
                    }
                }
                ++asm.cursor;
            }
            stopApplication( getCategory( badge ), cmd );
        }
        return true;
    }
    
    /**
     * Sends the same command and retry arguments as the flash erase step in storeBlockFile and
     * returns its result.
     */
    private boolean eraseFlash( Category model, AddressSetCommand cmd )
    {
        return AddressSetCommand.sendAndCheckWithRetries( model, getInterface(), 
            unitAddress, "8005000A000A0002", 1, 90000 );
    }
    
    private void stopApplication( Category model, AddressSetCommand cmd )
    {
        // The outcome of this command is discarded; callers continue or throw regardless.
        AddressSetCommand.sendAndCheckWithRetries( model, getInterface(), 
            unitAddress, "87020006", 0, -1 );
    }
    
    private ExposedMethod blockStoreMethod = new ExposedMethod( "BlockStore",
        "Perform a block store to this device.  Give the filename to store in" +
        " an argument.", 5, new BlockStoreMethodExposer() );    
    
    /**
     * localSal is updated only after the write returns, so a thrown CBusNetworkException leaves
     * the field unchanged.
     */
    @Override
    public final void setLocalSal( Category model, boolean on ) throws CBusNetworkException
    {
        // local SAL sets bit 1 of parameter 0x42
        int chatVal = ( ( on ) ? 0x07 : 0x05 );            
        writePciParameter( model, 0x42, chatVal );        
        localSal = on;
    }

    class BlockStoreMethodExposer extends ParameterHandler
    {
        @Override
        public final CommandResult parseArgs( StringTokenizer st, Address badge )
            throws MethodException
        {
            // storeBlockFile either returns true or throws, so the wrapped result is always true
            // when this returns.
            return new CommandResult( storeBlockFile( st, badge ) );
        }
    }
}
