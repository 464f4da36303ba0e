/*
 * Parses a text patch of hexadecimal data records into a list of PatchBlock memory ranges, then
 * writes those blocks to a C-Bus unit or reads them back to verify them. load runs first and fills
 * blocks in file order, using a flag set by $11 records and PatchBlock.take to split data that
 * overflows a block. writeBlocks then walks that list, filters by address range and dispatches on
 * block type to writeBlock, which sends the bus commands. Errors are raised as exceptions through
 * syntaxError, fail or a direct PatchException, so the first problem ends the whole load or write.
 * With the simulate flag set, bus commands are only logged.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cbus.pp.patch.PatchException;
import com.brinono.cgate.cbus.pp.patch.PatchSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class PatchFile 
{
    /**
     * Name of the patch, used only in error messages and toString.
     */
    String patchName = null;
    
    /**
     * Blocks in the order load completed them; writeBlocks sends them in this same order.
     */
    ArrayList<PatchBlock> blocks = new ArrayList<PatchBlock>();
    
    /**
     * 
     * @param patchName
     */
    public PatchFile(String patchName)
    {
        this.patchName = patchName;
    }        

    /**
     * Reads the patch records from the stream into blocks.
     *
     * @param fis
     * @throws PatchException
     */
    public final void load(InputStream fis) 
        throws PatchException
    {
        // Each record line holds two hex digits of record type, two of store address, two
        // characters that are not parsed, then two hex digits per data byte. A trimmed line
        // beginning "\06" has all these positions shifted right by 7. Blank lines and lines
        // starting with "*" or "R" are ignored.
        LineNumberReader reader = null;
        String line = null;
        PatchBlock b = null;

        try
        {
            reader = new LineNumberReader(new InputStreamReader(fis));
            
            // Address can be extended if preceded by record $11        
            boolean isExtended = false;
            
            while((line = reader.readLine()) != null)
            {
                line = line.trim();
                
                int len = line.length();
                
                if(len == 0 || line.startsWith("*") || line.startsWith("R"))
                {
                    continue;
                }

                int offset = 0;
                
                if(line.startsWith("\\06"))
                {
                    offset = 7;
                }
                
                // Shortest line that still holds a record type and an address; with the "\06"
                // prefix at least 11 characters are needed.
                if(len < 4+offset)
                {
                    syntaxError(reader.getLineNumber(), "Invalid command -- not long enough");
                }
                
                int recordType = CALBase.parseHex(line.substring(offset, offset+2));

                // A $11 record marks all following records as absolute addresses
                if(recordType == 0x11)
                {
                    // The flag is never cleared, so every data record after the first $11 in the
                    // file yields absolute-address blocks (type 1), except records stored at $F7.
                    isExtended = true;
                    continue;
                }                        
                else if(recordType > 0xa1 && recordType < 0xbf)
                {
                    // replace any text in single quotes with C-Bus encoded text
                    int firstQuote = line.indexOf('\'');
                    
                    // Only record types $A2 to $BE reach here. Text between the first and last
                    // single quote is replaced with the encodeText output before any byte position
                    // is computed, so the encoded characters are then parsed as ordinary hex data.
                    if(firstQuote >= 0)
                    {
                        int lastQuote = line.lastIndexOf('\'');
                        
                        if(firstQuote == lastQuote)  // only one?
                        {
                            syntaxError(reader.getLineNumber(), "unmatched quote");
                        }

                        String ss = line.substring(firstQuote+1, lastQuote);
                        
                        line = line.substring(0, firstQuote) + encodeText(ss) + line.substring(lastQuote+1);
                        // Recomputed because the length check below must see the line after
                        // encoding, not the original quoted text.
                        len = line.length();
                    }
                
                    int address = CALBase.parseHex(line.substring(offset+2, offset+4));
                    
                    if(address < 0 || address > 0xFF)
                    {
                        syntaxError(reader.getLineNumber(), "Invalid store address $" + Integer.toString(address));                    
                    }                    
                    
                    // The record type carries the byte count: $A5 gives 5 - 2 = 3 data bytes, so
                    // types $A3 to $BE give 1 to 28 bytes and $A2 is rejected as zero.
                    int count = recordType - 0xa0 - 2;
                    
                    // The line must reach the last data byte. For $A5 with no prefix, (3+3)*2 = 12
                    // characters cover the type (0-1), the address (2-3), the two skipped
                    // characters (4-5) and the bytes at 6, 8 and 10.
                    if(count <= 0 || count > 0xff || (3+count) * 2 + offset > len)
                    {
                        syntaxError(reader.getLineNumber(), "Invalid byte count $" + Integer.toString(count));
                    }
                    
                    int[] bytes = new int[count];

                    for(int i = 0; i < count; i++)
                    {
                        // Data starts 6 characters past the offset, with two characters per byte.
                        int pos = offset+6+2*i;

                        bytes[i] = CALBase.parseHex(line.substring(pos, pos+2));
                    }
                    
                    // ensure we are storing in a block
                    
                    if(b == null)
                    {
                        // One block is reused across records, so consecutive records append into
                        // it until take returns leftover bytes.
                        b = new PatchBlock();
                    }
                    
                    // take stores what fits and returns the rest, and the address advances by the
                    // number of bytes stored. For example, 5 bytes at $10 with 2 returned as
                    // leftover move the address to $13, close the current block and put the 2
                    // remaining bytes into a new block on the next pass. The loop ends once take
                    // returns null or an empty array.
                    while((count = countBytes(bytes)) > 0)
                    {
                        int[] leftover;
                        
                        int type;
                        
                        // $F7 takes precedence over the $11 flag, giving a custom block even in
                        // extended mode.
                        if(address == 0xf7)
                        {
                            type = 3;  // custom block
                        }
                        else if(isExtended)
                        {
                            type = 1;  // absolute address block
                        }
                        else
                        {
                            type = 0;  // standard block
                        }
                        
                        leftover = b.take(address, bytes, type);
                        
                        address += count - countBytes(leftover);
                        
                        bytes = leftover;

                        if(countBytes(leftover) > 0)
                        {
                            // move to a new block, data will not fit in old one
                            
                            blocks.add(b);
                            
                            b = new PatchBlock();
                        }
                    }
                }
                else
                {
                    // Any other record type is rejected, including $A1 and $BF at the edges of the
                    // data range.
                    syntaxError(reader.getLineNumber(), "C-Bus Command $" + Integer.toString(recordType, 16) + " is not supported.");
                }
            }
            
            // Add any pending incomplete block
            
            if(b != null && b.data != null)
            {
                // A block whose data is still null is not added, so a file without data records
                // yields no blocks.
                blocks.add(b);
            }
            
        }
        catch(IOException e)
        {
            // IO failures keep the patch name but carry no line number.
            throw new PatchException("IO Exception reading patch file " + patchName + ":" + e.getMessage());
        }
        catch(Exception e)
        {
            // Other exceptions raised while parsing, such as a substring past the end of a short
            // line, are reported as syntax errors at the reader's current line.
            syntaxError(reader.getLineNumber(), e.getMessage());
        }
    }

    /**
     *
     * @param lineno
     * @param msg
     * @throws PatchSyntaxException
     */
    void syntaxError(int lineno, String msg) 
        throws PatchSyntaxException
    {
        // Always throws, so no code after a syntaxError call runs.
        throw new PatchSyntaxException("Syntax error in patch file " + patchName + 
            " at line " + Integer.toString(lineno) + ": " + msg);
    }
    
    @Override
    public final String toString()
    {
        // Patch name first, then one line per block from PatchBlock.toString.
        String ss = "";
        ss += "Patch name: " + patchName + "\n";
        
        for(Iterator<PatchBlock> iter = blocks.listIterator(); iter.hasNext(); )
        {
            PatchBlock b = (PatchBlock)iter.next();
            
            ss += b.toString() + "\n";
        }
        return ss;
    }
    
    /**
     * 
     * @param u
     * @param cc
     * @param simulate
     * @param verifyOnly
     * @throws PatchException
     */
    public final void writeBlocks(CBusUnit u, CommandContext cc, boolean simulate, boolean verifyOnly) 
        throws PatchException
    {
        String operation = verifyOnly ? "verify" : "write";
        String progress = verifyOnly ? "verifying" : "writing";
        
        log(cc, "starting " + operation);
        
        // Patch data is organised into blocks, where each block covers a range
        // of memory.

        int count = 0;
        // count is 1-based and total includes skipped blocks, so a message such as "block 3 of 5"
        // counts skipped blocks too.
        int total = blocks.size();
        
        for(Iterator<PatchBlock> it = blocks.iterator(); it.hasNext(); )
        {
            PatchBlock b = (PatchBlock)it.next();

            count++;
            
            // Only blocks whose start address lies inside one of the two PatchBlock address
            // windows are sent; others are logged and passed over without failing.
            if(!(
                (b.address >= PatchBlock.FIRST_LOW && b.address <= PatchBlock.FIRST_HIGH) ||
                (b.address >= PatchBlock.SECOND_LOW && b.address <= PatchBlock.SECOND_HIGH)
                ))
            {
                log(cc, "skipping block " + count + " of " + total);
            }
            else
            {
                log(cc, progress + " block " + count + " of " + total);
                                                
                // Type 1 blocks get an unlock before the write. In verify mode no unlock is sent
                // and the block is only read back; in simulate mode the unlock is only logged.
                if(b.type == 1)  // absolute address block
                {
                    // Absolute blocks are preceded by an unlock command.
                    
                    if(!verifyOnly)
                    {
                        log(cc, "sending unlock");

                        if(!simulate)
                        {
                            // construct unlock command object
                            
                            UnlockCommand uc = new UnlockCommand();
                            uc.request = CommandEncoder.createRequest(cc);
                            uc.setNetwork(u.getNetwork());
                            uc.setAddress(u.getAddress(), b.address);

                            try
                            {
                                uc.send();
                            }
                            catch (CBusCommandException e)
                            {
                                fail(cc, "unlock failed: " + e.getMessage());
                            }

                            // The unlock counts as failed when the send returns without a
                            // response.
                            if (!uc.hasResponse())
                            {
                                fail(cc, "no response to unlock");
                            }
                        }
                    }
                    
                    writeBlock(b, u, cc, simulate, verifyOnly);
                }
                else if(b.type == 3)  // custom block
                {
                    writeBlock(b, u, cc, simulate, verifyOnly);
                }
                else if(b.type == 2)  // unit address block
                {
                    // A type 2 block inside the address windows aborts the whole run; load itself
                    // only creates types 0, 1 and 3.
                    fail(cc, "unit address not implemented");
                }
                else if(b.type == 0)  // standard block
                {
                    writeBlock(b, u, cc, simulate, verifyOnly);
                }
                else
                {
                    fail(cc, "bad block type");
                }
            }
        }
        
        // Reached only when no block failed, since fail throws.
        log(cc, operation + " complete");
    }
    
    /**
     *
     * @param b
     * @param u
     * @param cc
     * @param simulate
     * @param verifyOnly
     * @throws PatchException
     */
    private void sendUnlock(PatchBlock b, CBusUnit u, CommandContext cc, boolean simulate, boolean verifyOnly) 
        throws PatchException
    {
        // Same unlock sequence that writeBlocks performs inline for type 1 blocks: nothing in
        // verify mode, and a log line only when simulating.
        if(verifyOnly)
        {
            return;
        }
        
        log(cc, "sending unlock");

        if(!simulate)
        {
            // construct unlock command object

            UnlockCommand uc = new UnlockCommand();
            uc.request = CommandEncoder.createRequest(cc);
            uc.setNetwork(u.getNetwork());
            uc.setAddress(u.getAddress(), b.address);
            try
            {
                uc.send();
            }
            catch (CBusCommandException e)
            {
                fail(cc, "unlock failed: " + e.getMessage());
            }
            if (!uc.hasResponse())
            {
                fail(cc, "no response to unlock");
            }
        }
    }

    /**
     *
     * @param b
     * @param u
     * @param cc
     * @param simulate
     * @param verifyOnly
     * @throws PatchException
     */
    public final void writeBlock(PatchBlock b, CBusUnit u, CommandContext cc, boolean simulate, boolean verifyOnly) 
        throws PatchException
    {
        // Simulation returns after logging. The write log line goes through cc.log directly, so it
        // has no "PatchWrite:" prefix and cc must be non-null here.
        if(simulate)
        {
            if(verifyOnly)
            {
                log(cc, "simulating verify");
            }
            else
            {        
                cc.log("writing to $" + Integer.toHexString(b.address) + ":" + formatBytes(b.data));
            }
        }
        else if(verifyOnly)
        {
            // Read data back from device and compare it with the block data
                        
            int[] bs = b.data;

            // Create command

            DimmerBase db = new DimmerBase();
            
            db.request = CommandEncoder.createRequest(cc);
            db.setNetwork(u.getNetwork());
            // Reads exactly as many bytes as the block holds, starting at the block's address.
            db.buildReadCommand(u.getAddress(), b.address, bs.length);

            try
            {
                db.send();
            }
            catch (CBusCommandException e)
            {
                fail(cc, "verify read failed: " + e.getMessage());
            }

            // Read the data from the response

            b.setData(db.readData(b.address, bs.length));

            boolean same = Arrays.equals(bs, b.data);

            // setData replaced the block's data with what the unit returned. The original patch
            // bytes are put back before any mismatch is reported, so later use of the block still
            // sees the patch contents.
            b.data = bs;

            if(!same)
            {
                fail(cc, "verify mismatch in block at $" + Integer.toHexString(b.address));
            }
        }
        else if(b.type == 3)  // custom block
        {
            // construct unlock command object

            UnlockCommand uc = new UnlockCommand();
            uc.request = CommandEncoder.createRequest(cc);
            uc.setNetwork(u.getNetwork());
            uc.setAddress(u.getAddress(), b.address);
            
            int code = 0x73;

            try
            {
                uc.send();
            }
            catch (CBusCommandException e)
            {
                fail(cc, "custom type unlock failed: " + e.getMessage());
            }
            if (!uc.hasResponse())
            {
                fail(cc, "Custom type unlock failed (no response to unlock)");
            }

            // The unlock reply supplies the code used for the write, in place of the fixed $73
            // used for other blocks; a negative code aborts before anything is written.
            if ((code = uc.getCode()) < 0)
            {
                fail(cc, "Custom type unlock code failure");
            }
            
            // write with returned code
            
            int[] bs = b.data;
            
            BusCommand bc = new BusCommand();
            bc.request = CommandEncoder.createRequest(cc);
            bc.setNetwork(u.getNetwork());
            bc.buildMultiCommand(u.getAddress(), b.address, code, bs, bs.length);
            
            try
            {
                bc.send();
            }
            catch (CBusCommandException e)
            {
                fail(cc, "block write failed: " + e.getMessage());
            }
            if (!bc.hasResponse())
            {
                fail(cc, "no response to block write");
            }

            // A response can still be a refusal, which is checked separately from a missing
            // response.
            if (bc.isNegativeAck())
            {
                fail(cc, "negative acknowledge response to block write");
            }
        }
        else
        {        
            // write command
            
            int[] bs = b.data;
            
            BusCommand bc = new BusCommand();
            bc.request = CommandEncoder.createRequest(cc);
            bc.setNetwork(u.getNetwork());
            // Standard and absolute blocks are written with the fixed code $73 and no unlock here;
            // for absolute blocks writeBlocks has already sent the unlock.
            bc.buildMultiCommand(u.getAddress(), b.address, 0x73, bs, bs.length);
            
            try
            {
                bc.send();
            }
            catch (CBusCommandException e)
            {
                fail(cc, "block write failed: " + e.getMessage());
            }
            
            if (!bc.hasResponse())
            {
                fail(cc, "no response to block write");
            }

            if (bc.isNegativeAck())
            {
                fail(cc, "negative acknowledge response to block write");
            }
        }
    }
    
    /**
     * convenience function for writing log
     * 
     * @param cc
     * @param message
     */
    static void log(CommandContext cc, String message)
    {
        // Null-safe, so callers may pass no context to suppress logging.
        if(cc != null)
        {
            cc.log("PatchWrite: " + message);
        }
    }
    
    /**
     * Logs the failure and throws it.
     * 
     * @param cc
     * @param message
     * @throws PatchException
     */
    void fail(CommandContext cc, String message) 
        throws PatchException
    {
        // Logs with the "FAILED:" marker, then throws; nothing after a fail call runs.
        log(cc, "FAILED: " + message);
        throw new PatchException(message);
    }
    
    /**
     *
     * @param s
     * @return number of bytes, 0 for null
     */
    static int countBytes(int[] s)
    {
        // Treats null as empty, so the take loop in load ends on either.
        return s == null ? 0 : s.length;
    }
    
    /*
     * write to log
     */
    private void logWrite(CommandContext cc, int address, int[] bytes)
    {
        cc.log("writing to $" + Integer.toHexString(address) + ":" + formatBytes(bytes));
    }
    
    /**
     * Lower-case hex without padding, comma separated; for example {0x9d, 0x40} gives "9d, 40",
     * and an empty array gives null.
     */
    private static String formatBytes(int[] bytes)
    {
        String s = null;
        
        for(int i = 0; i < bytes.length; i++)
        {
            if(s == null)
            {
                s = Integer.toHexString(bytes[i]);
            }
            else
            {
                s += ", " + Integer.toHexString(bytes[i]);
            }
        }

        return s;
    }
    
    
    /**
     * returns the text supplied in C-Bus patch format 
     * 
     * @param s
     * @return
     */
    static String encodeText(String s)
    {
        // Each character is converted on its own by CALBase.encodeChar and the results are joined.
        // An empty string gives an empty result, which leaves the quotes simply removed from the
        // line.
        StringBuffer buf = new StringBuffer();
        
        for(int i = 0; i < s.length(); i++)
        {
            buf.append(CALBase.encodeChar(s.charAt(i)));
        }

        return buf.toString();
    }
}
