/*
 * Parses a text patch of hex-coded C-Bus commands into a list of PatchRecord blocks, then writes
 * or verifies those blocks on a unit. load must run first. It fills blocks, and when a record
 * refuses some of a command's bytes it moves on to a new record for the rest. writeBlocks then
 * walks blocks in order and, for each special-range block, unlocks, writes or reads back through
 * processBlock. It logs progress to the Address and stops with a PatchException at the first
 * failure.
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
import java.util.Iterator;

// currently not supporting unit addresses.

public final class PatchFile
{

  String patchName;
  /**
   * PatchRecord instances in file order, appended only by load and later read by writeBlocks and
   * toString.
   */
  ArrayList blocks;
  
  public PatchFile(String name)
  {
    blocks = new ArrayList();
    patchName = null;
    patchName = name;
  }
  
  /**
   * Lines that are empty or start with "*" or "R" are skipped, and every other line must hold a
   * command. Any failure ends the load, so blocks may keep the records added before the bad line.
   */
  public final void load(InputStream source)
    throws PatchException
  {
    PatchRecord currentBlock;
    LineNumberReader reader;
    currentBlock = null;
    reader = null;
    try
    {
      reader = new LineNumberReader(new InputStreamReader(source));
      boolean established;
      // Becomes true once a command with code 17 has been read; after that, bytes for store
      // addresses other than 247 are passed to acceptBytes with mode 1 instead of 0.
      established = false;
      do
      {
        String line;
        String tidiedLine;
        int tidiedLength;
        if((line = reader.readLine()) == null)
          break;
        tidiedLength = (tidiedLine = line.trim()).length();
        if(tidiedLength != 0 && !tidiedLine.startsWith("*") && !tidiedLine.startsWith("R"))
        {
          int startOffset;
          startOffset = 0;
          // A line starting with the three characters backslash, 0, 6 has its command read from
          // offset 7, and every later offset is shifted by that amount.
          if(tidiedLine.startsWith("\\06"))
            startOffset = 7;
          if(tidiedLength < startOffset + 4)
            syntaxError(reader.getLineNumber(), "Invalid command -- not long enough");
          int commandCode;
          // The first two characters after the start offset are the command code as a hex byte.
          if((commandCode = AbstractCommand.parseHexByte(tidiedLine.substring(startOffset, startOffset + 2))) == 17)
          {
            established = true;
            continue;
          }
          // Only codes 162 to 190 are accepted, each giving a data byte count of code minus 162.
          if(commandCode > 161 && commandCode < 191)
          {
            int openingQuoteOffset;
            // Quoted text is replaced in place by the hex form of its characters, quotes removed.
            // Length is recomputed so the bounds check below sees the expanded line.
            if((openingQuoteOffset = tidiedLine.indexOf('\'')) >= 0)
            {
              int closingQuoteOffset;
              if(openingQuoteOffset == (closingQuoteOffset = tidiedLine.lastIndexOf('\'')))
                syntaxError(reader.getLineNumber(), "unmatched quote");
              String string;
              string = tidiedLine.substring(openingQuoteOffset + 1, closingQuoteOffset);
              String header;
              String trailer;
              tidiedLine = (header = tidiedLine.substring(0, openingQuoteOffset)) + encodeChars(string) + (trailer = tidiedLine.substring(closingQuoteOffset + 1));
              tidiedLength = tidiedLine.length();
            }
            int storeAddr;
            if((storeAddr = AbstractCommand.parseHexByte(tidiedLine.substring(startOffset + 2, startOffset + 4))) < 0 || storeAddr > 255)
              syntaxError(reader.getLineNumber(), "Invalid store address $" + Integer.toString(storeAddr));
            int byteCount;
            // The line must hold 6 characters before the data plus 2 per byte. For code 165 that
            // is 3 bytes, so at least 12 characters past the start offset. The characters at
            // offsets 4 and 5 are not read.
            if((byteCount = commandCode - 160 - 2) <= 0 || byteCount > 255 || 2 * (byteCount + 3) + startOffset > tidiedLength)
              syntaxError(reader.getLineNumber(), "Invalid byte count $" + Integer.toString(byteCount));
            int bytes[];
            bytes = new int[byteCount];
            for(int byteIndex = 0; byteIndex < byteCount; byteIndex++)
            {
              int offset;
              String hexByte;
              // Data bytes start at offset 6, two hex characters each.
              offset = startOffset + 6 + byteIndex * 2;
              hexByte = tidiedLine.substring(offset, offset + 2);
              bytes[byteIndex] = AbstractCommand.parseHexByte(hexByte);
            }

            if(currentBlock == null)
              currentBlock = new PatchRecord();
            int[] startBytes = bytes;
            // acceptBytes returns the bytes the record did not take, or possibly null, which
            // countBytes treats as none. storeAddr advances by the number taken, so leftovers
            // continue at the next address in a fresh record. For example, 5 bytes at 16 with 3
            // taken resume at 19.
            while(countBytes(startBytes) > 0)
            {
              int bytesWritten;
              int mode;
              bytesWritten = countBytes(startBytes);
              if(storeAddr == 247)
                mode = 3;
              else if(established)
                mode = 1;
              else
                mode = 0;
              
              startBytes = currentBlock.acceptBytes(storeAddr, startBytes, mode);
              storeAddr += bytesWritten - countBytes(startBytes);
              if(countBytes(startBytes) > 0)
              {
                blocks.add(currentBlock);
                currentBlock = new PatchRecord();
              }
            }
          } else
          {
            syntaxError(reader.getLineNumber(), "C-Bus Command $" + Integer.toString(commandCode, 16) + " is not supported.");
          }
        }
      } while(true);
      // The last record is still open when the input ends, so it is added here unless it holds
      // nothing.
      if(currentBlock != null && !currentBlock.isEmpty())
        blocks.add(currentBlock);
    }
    catch(IOException ex)
    {
      // Read errors become a PatchException naming the file. Other exceptions, such as a bad hex
      // digit or a substring past the line end, are reported as a syntax error at the current
      // line.
      throw new PatchException("IO Exception reading patch file " + patchName + ":" + ex.getMessage());
    }
    catch(Exception ex)
    {
      syntaxError(reader.getLineNumber(), ex.getMessage());
    }
    return;
  }

  void syntaxError(int lineNumber, String msg)
    throws PatchSyntaxException
  {
    throw new PatchSyntaxException("Syntax error in patch file " + patchName + " at line " + Integer.toString(lineNumber) + ": " + msg);
  }

  /**
   * One line with the patch name, then one line per block.
   */
  @Override
  public final String toString()
  {
    String text;
    text = "";
    text = text + "Patch name: " + patchName + "\n";
    for(Iterator it = blocks.listIterator(); it.hasNext();)
    {
      PatchRecord block = (PatchRecord)it.next();
      text = text + block.toString() + "\n";
    }

    return text;
  }

  /**
   * Blocks outside the special range are only logged as skipped. Type 1 blocks are unlocked before
   * writing, types 0 and 3 go straight to processBlock, and type 2 or any other type fails.
   * Because fail throws, one failing block stops all later blocks.
   */
  public final void writeBlocks(CBusUnit unit, Address address, boolean doNotSend, boolean verify)
    throws PatchException
  {
    String patchAction;
    String patchActioning;
    patchAction = verify ? "verify" : "write";
    patchActioning = verify ? "verifying" : "writing";
    log(address, "starting " + patchAction);
    int ppindex = 0;
    int ppSize = blocks.size();
    for(Iterator iter = blocks.iterator(); iter.hasNext();)
    {
      PatchRecord block;
      block = (PatchRecord)iter.next();
      ppindex++;
      if(block.isSpecialRange())
      {
        log(address, patchActioning + " block " + ppindex + " of " + ppSize);
        if(block.getType() == 1)
        {
          unlockBlock(block, unit, address, doNotSend, verify);
          processBlock(block, unit, address, doNotSend, verify);
        } else
        if(block.getType() == 3)
          processBlock(block, unit, address, doNotSend, verify);
        else
        if(block.getType() == 2)
          fail(address, "unit address not implemented");
        else
        if(block.getType() == 0)
          processBlock(block, unit, address, doNotSend, verify);
        else
          fail(address, "bad block type");
      } else
      {
        log(address, "skipping block " + ppindex + " of " + ppSize);
      }
    }
    log(address, patchAction + " complete");
  }

  /**
   * A verify never unlocks. With noSend the unlock is only logged. Otherwise an exception from
   * send or a missing reply fails the patch.
   */
  public final void unlockBlock(PatchRecord block, CBusUnit unit, Address address, boolean noSend, boolean verify)
    throws PatchException
  {
    if(verify)
      return;
    log(address, "sending unlock");
    if(!noSend)
    {
      UnitUnlockCommand unlock;
      (unlock = new UnitUnlockCommand()).setSession(ManagedObject.resolveEntity(address));
      unlock.setNetwork(unit.getNetwork());
      unlock.setTarget(unit.getAddress(), block.getStartAddress());
      try
      {
        unlock.send();
      }
      catch(CBusCommandException ex)
      {
        fail(address, "unlock failed: " + ex.getMessage());
      }
      if(!unlock.isCompleted())
        fail(address, "no response to unlock");
    }
  }

  /**
   * With noSend nothing is sent; a verify reads the block back from the unit and fails where the
   * bytes differ.
   */
  public final void processBlock(PatchRecord block, CBusUnit unit, Address address, boolean noSend, boolean verify)
    throws PatchException
  {
    int level;
    if(noSend)
    {
      if(verify)
      {
        log(address, "simulating verify");
        return;
      }
      logWrite(address, block.getStartAddress(), block.getBytes());
      return;
    }
    if(verify)
    {
      int targetBytes[];
      CBusReplyMatcher holder;
      targetBytes = block.getBytes();
      (holder = new CBusReplyMatcher()).setSession(ManagedObject.resolveEntity(address));
      holder.setNetwork(unit.getNetwork());
      holder.configure(unit.getAddress(), block.getStartAddress(), targetBytes.length);
      try
      {
        holder.send();
      }
      catch(CBusCommandException e)
      {
        fail(address, "verify read failed: " + e.getMessage());
      }
      block.verifyBytes(holder.getResponseBytes(block.getStartAddress(), targetBytes.length));
      return;
    }
    // 115 is the level used for every block unless a type 3 block replaces it below.
    level = 115;
    if(block.getType() == 3)
    {
      int mod;
      UnitUnlockCommand unlock;
      (unlock = new UnitUnlockCommand()).setSession(ManagedObject.resolveEntity(address));
      unlock.setNetwork(unit.getNetwork());
      unlock.setTarget(unit.getAddress(), block.getStartAddress());
      try
      {
        unlock.send();
      }
      catch(CBusCommandException customCommand)
      {
        fail(address, "custom type unlock failed: " + customCommand.getMessage());
      }
      if(!unlock.isCompleted())
        fail(address, "Custom type unlock failed (no response to unlock)");
      if((mod = unlock.getUnlockCode()) < 0)
        fail(address, "Custom type unlock code failure");
      level = mod;
    }
    final int[] data;
    data = block.getBytes();
    LevelRequest request;
    (request = new LevelRequest()).setSession(ManagedObject.resolveEntity(address));
    request.setNetwork(unit.getNetwork());
    // All block bytes go in one request, starting at the block's start address.
    request.buildMultiLevel(unit.getAddress(), block.getStartAddress(), level, data, data.length);
    try
    {
      request.send();
    }
    catch(CBusCommandException e)
    {
      fail(address, "block write failed: " + e.getMessage());
    }
    if(!request.isCompleted())
      fail(address, "no response to block write");
    // A completed request can still be refused, and that is treated as a failure too.
    if(request.isDisabled())
      fail(address, "negative acknowledge response to block write");
  }

  /**
   * With a null address nothing is logged.
   */
  static void log(Address address, String message)
  {
    if(address != null)
      address.log("PatchWrite: " + message);
  }

  void fail(Address address, String message)
    throws PatchException
  {
    log(address, "FAILED: " + message);
    throw new PatchException(message);
  }

  /**
   * Lets a null array count as empty, which is what ends the splitting loop in load.
   */
  static int countBytes(int[] bytes)
  {
    if(bytes == null)
      return 0;
    else
      return bytes.length;
  }

  private void logWrite(Address address, int startAddr, int[] bytes)
  {
    address.log("writing to $" + Integer.toHexString(startAddr) + ":" + formatBytes(bytes));
  }

  /**
   * Joins unpadded hex values with ", ", so {10, 255} gives "a, ff". An empty array gives null.
   */
  private static String formatBytes(int bytes[])
  {
    String text;
    text = null;
    for(int i = 0; i < bytes.length; i++)
      if(text == null)
        text = Integer.toHexString(bytes[i]);
      else
        text = text + ", " + Integer.toHexString(bytes[i]);

    return text;
  }

  /**
   * Each character's code is turned into hex with toHexByte and the pieces are joined with no
   * separator.
   */
  static String encodeChars(String s)
  {
    StringBuffer sb;
    sb = new StringBuffer();
    for(int i = 0; i < s.length(); i++)
      sb.append(AbstractCommand.toHexByte((int) s.charAt(i)));

    return sb.toString();
  }

}
