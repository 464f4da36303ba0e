/*
 * Resolves a unit address to a CBusUnit and drives a full patch install on it. The steps are:
 * disable the patch area at register $70, set the version register to $FF, write and then
 * read-back verify the blocks of the matching PatchFile, store the new version, and re-enable.
 * Each register change is an unlock command followed by a level request. Every step throws
 * PatchException on failure, so a failed install leaves the later steps unsent. The simulate field
 * makes the register and block writes log-only, and static helpers convert between byte arrays and
 * integers and check array ranges.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cbus.pp.patch.PatchException;

import java.util.Arrays;
import java.util.Objects;

import org.apache.commons.lang3.ArrayUtils;

public class PatchInstaller
{
    /**
     * Filled from the resolved unit by install or resolveUnit; install uses it to select the
     * patch.
     */
    public String unitType = null;
    public String unitVersion = null;
    public String unitLabel = null;
    
    private String note = null;
    /**
     * Set to whatever the address resolved to, even when that is not a CBusUnit and the call then
     * throws.
     */
    public Object resolved = null;
    /**
     * Loaded from PatchArchive.getInstance() on first install if not set beforehand.
     */
    public PatchArchive patch = null;
    /**
     * Must be set by install or resolveUnit before setEnabled, setVersion or writeBlocks, which
     * all address this unit.
     */
    public CBusUnit unit = null;
    
    public boolean simulate;
    
    public PatchInstaller(boolean simulate)
    {
        this.simulate = simulate;
    }

    public PatchInstaller() {}
    
    public final void install(String prefix, String address, int version, Address cc)
        throws PatchException
    {
        if(address == null)
        {
            throw new PatchException("bad address");
        }

        // The version must fit one byte, since it is stored as a single register value.
        if(version < 0 || version > 255)
        {
            throw new PatchException("bad patch version");
        }
        
        try
        {
            resolved = UnitProgrammer.findAddressedObject(prefix, address);
        }
        catch(PPException e)
        {
            throw new PatchException("Bad address: " + e.getMessage());
        }

        if(resolved instanceof CBusUnit)
        {
            CBusUnit u = (CBusUnit)resolved;

            unitType = u.getUnitName();

            unitVersion = u.getFirmwareVersion();

            u.getConfigHex();

            unitLabel = u.getLabel();

            unit = u;

            // fail if no type or version

            if(unitVersion == null || unitType == null)
            {
                throw new PatchException("Bad type or version");
            }

            if(patch == null)
            {
                patch = PatchArchive.getInstance();
            }

            // acquire patch file using registry

            PatchFile f = patch.findPatch(unitType, unitVersion, unitLabel, version);

            // disable patch block
            
            setEnabled(false, cc);
            
            // set version byte to $FF during update

            setVersion(255, cc, simulate);
            
            // write, then verify the patch blocks

            writeBlocks(f, cc, false);
            // Verification runs only after all blocks are written. The version register still
            // holds $FF at this point, so an install that stops on a failed write or verify leaves
            // $FF in that register, rather than the old or new version, and leaves the patch area
            // disabled.
            writeBlocks(f, cc, true);
            
            // set patch version

            setVersion(version, cc, simulate);
            
            // re-enable patch block
            
            setEnabled(true, cc);
        }
        else 
        {
            throw new PatchException("Unable to resolve unit");
        }
    }

    /**
     * Performs the same resolution and checks as the start of install, without loading or writing
     * a patch.
     */
    public void resolveUnit(String prefix, String address, boolean resolve) 
        throws PatchException
    {
        try
        {
            resolved = UnitProgrammer.findAddressedObject(prefix, address);
        }
        catch(PPException e)
        {
            throw new PatchException("Bad address: " + e.getMessage());
        }

        if(resolved instanceof CBusUnit)
        {
            CBusUnit u = (CBusUnit)resolved;

            unitType = u.getUnitName();

            unitVersion = u.getFirmwareVersion();

            u.getConfigHex();

            unitLabel = u.getLabel();

            unit = u;

            // fail if no type or version

            if(unitVersion == null || unitType == null)
            {
                throw new PatchException("Bad type or version");
            }
        }
        else 
        {
            throw new PatchException("Unable to resolve unit");
        }
    }
        
    private void ensurePatch() throws PatchException
    {
        if(patch == null)
        {
            patch = PatchArchive.getInstance();
        }
    }
    
    /**
     * Enable or disable the patch block, as specified by the enable parameter. 
     * 
     * @param enable
     * @param cc
     * @throws PatchException
     */
    public void setEnabled(boolean enable, Address cc)
        throws PatchException
    {
        String what = "";
        
        int[] data;
        
        if(enable)
        {
            // Enable writes these two bytes to register $70; disable writes $FF, $FF there
            // instead.
            data = new int[] { 0x9d, 0x40 };
            what = "enable";
        }
        else
        {
            data = new int[] { 0xff, 0xff };
            what = "disable";
        }
        
        cc.log("PatchWrite: patch " + what);

        // Simulation logs the bytes and returns before any command, so unit is not needed in that
        // case.
        if(simulate)
        {
            logWrite(cc, 0x70, data);
            return;
        }
        
        // construct unlock command object

        UnitUnlockCommand uc = new UnitUnlockCommand();
        // An unlock of register $70 precedes the write, and a missing completion counts as
        // failure.
        uc.setSession(ManagedObject.resolveEntity(cc));
        uc.setNetwork(unit.getNetwork());
        uc.setTarget(unit.getAddress(), 0x70);

        try
        {
            uc.send();
        }
        catch (CBusCommandException e)
        {
            throw new PatchException("Patch " + what + " unlock failed: " + e.getMessage());
        }
        if (!uc.isCompleted())
        {
            throw new PatchException("Patch " + what + " unlock failed: no response");
        }
        
        LevelRequest bc = new LevelRequest();
        bc.setSession(ManagedObject.resolveEntity(cc));
        bc.setNetwork(unit.getNetwork());
        // Writes both bytes starting at $70 with code $85; isDisabled is treated as a negative
        // acknowledgement.
        bc.buildMultiLevel(unit.getAddress(), 0x70, 0x85, data, data.length);
        
        try
        {
            bc.send();
        }
        catch (CBusCommandException e)
        {
            throw new PatchException("Patch " + what + " failed: " + e.getMessage());
        }
        
        if (!bc.isCompleted())
        {
            throw new PatchException("Patch " + what + " failed: No response to command");
        }

        if (bc.isDisabled())
        {
            throw new PatchException("Patch " + what + " failed: Negative Acknowledge response to command");
        }
    }
    
    /**
     * Store the supplied patch version in the register used for this purpose.
     * 
     * @param version
     * @param cc
     * @param simulate
     * @throws PatchException
     */
    public void setVersion(int version, Address cc, boolean simulate)
        throws PatchException
    {
        // The register is read from unit before the simulate check, so unit must be set even when
        // simulating.
        int reg = unit.getConfigStartAddress();
        
        if(simulate)
        {
            cc.log("setting patch version to $" + Integer.toHexString(version));
            return;
        }
        
        // construct unlock command object

        UnitUnlockCommand uc = new UnitUnlockCommand();
        uc.setSession(ManagedObject.resolveEntity(cc));
        uc.setNetwork(unit.getNetwork());
        uc.setTarget(unit.getAddress(), reg);

        try
        {
            uc.send();
        }
        catch (CBusCommandException e)
        {
            throw new PatchException("Set patch version unlock failed: " + e.getMessage());
        }
        if (!uc.isCompleted())
        {
            throw new PatchException("Set patch version unlock failed: no response");
        }
        
        // set version
        
        LevelRequest bc = new LevelRequest();
        bc.setSession(ManagedObject.resolveEntity(cc));
        bc.setNetwork(unit.getNetwork());
        // As with the other writes, response and acknowledge checks follow this send.
        bc.buildMultiLevel(unit.getAddress(), reg, 0x86, new int[] { version & 0xFF }, 1);

        try
        {
            bc.send();
        }
        catch (CBusCommandException e)
        {
            throw new PatchException("setting patch version failed: " + e.getMessage());
        }

        if (!bc.isCompleted())
        {
            throw new PatchException("setting patch version failed: No response to command");
        }

        if (bc.isDisabled())
        {
            throw new PatchException("setting patch version failed: Negative Acknowledge response to command");
        }
    }
    
    /**
     *
     * @param pf
     * @param logger
     * @param verifyOnly
     * @throws PatchException
     */
    public void writeBlocks(PatchFile pf, Address logger, boolean verifyOnly) 
        throws PatchException
    {
        // Uses this installer's unit and simulate flag; install calls it twice, first to write and
        // then to verify.
        pf.writeBlocks(unit, logger, simulate, verifyOnly);
    }
    
    /**
     * 
     * @param address
     * @param bytes
     */
    private static void logWrite(Address cc, int address, int[] bytes)
    {
        // Produces lines such as "writing to $70:9d, 40".
        cc.log("writing to $" + Integer.toHexString(0x70) + ":" + formatBytes(bytes));
    }
    
    /**
     * 
     * @param bytes
     * @return
     */
    private static String formatBytes(int[] bytes)
    {
        // Same format as the PatchFile helper: comma-separated lower-case hex, with null for an
        // empty array.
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
     * Checks that the array holds at least the given number of values.
     */
    public static int[] requireLength(int length, int[] values)
    {
        // Returns the same array so it can be used inline; only a lower bound on length is
        // checked.
        if(values.length < length)
        {
            throw new ArrayIndexOutOfBoundsException();
        }
        return values;
    }

    /**
     * Combines up to 8 bytes, lowest byte first unless reversed.
     */
    private static long toLong(boolean reverse, int offset, int size, int[] values)
    {
        Objects.requireNonNull(values);
        int count = Math.min(8, size);
        // copyOfRange zero-fills past the end of values, so missing bytes count as zero; it throws
        // if offset lies past the end.
        int[] part = Arrays.copyOfRange(values, offset, offset + count);
        requireLength(count, part);
        // By default part[0] is the lowest byte, and reverse makes it the highest: {0x12, 0x34}
        // gives 0x3412 normally and 0x1234 reversed.
        if(reverse)
        {
            ArrayUtils.reverse(part);
        }
        long result = 0L;
        for(int i = 0; i < count; i++)
        {
            // Each byte is shifted left by 8*i bits, since i << 3 equals i*8.
            result += (long)part[i] << (i << 3);
        }
        return result;
    }

    /**
     * Combines up to 4 bytes, lowest byte first.
     */
    public static int toInt(boolean reverse, int offset, int size, int[] values)
    {
        Objects.requireNonNull(values);
        // At most 4 bytes are combined; for example {0x78, 0x56, 0x34, 0x12} with size 4 gives
        // 0x12345678, and a fourth byte of $80 or more gives a negative int.
        int count = Math.min(4, size);
        requireLength(count, values);
        int[] part = Arrays.copyOfRange(values, offset, offset + count);
        int result = 0;
        for(int i = 0; i < count; i++)
        {
            result += part[i] << (i << 3);
        }
        return result;
    }

    /**
     * Splits a value into the given number of bytes (0 to 4), lowest byte first.
     */
    public static int[] fromInt(int value, int size, boolean reverse)
    {
        if(size >= 0 && size <= 4)
        {
            int[] result = new int[size];
            for(int i = 0; i < size; i++)
            {
                // Shift binds tighter than &, so this is (value >> 8i) & 0xff; for example 0x1234
                // with size 2 gives {0x34, 0x12}, and size 0 gives an empty array.
                result[i] = value >> (i << 3) & 0xff;
            }
            return result;
        }
        // Sizes outside 0 to 4 are rejected.
        throw new IllegalArgumentException();
    }

    /**
     * Checks that values[offset .. offset+size-1] exists: length 4 accepts offset 2 with size 2
     * but rejects offset 2 with size 3 with IndexOutOfBoundsException. A null array, zero size, an
     * empty array and a negative offset are rejected first.
     */
    public static void checkRange(int[] values, int offset, int size)
    {
        Objects.requireNonNull(values);
        if(size <= 0)
        {
            throw new IllegalArgumentException("non-zero size required");
        }
        if(values.length <= 0)
        {
            throw new IllegalArgumentException("non-zero length required");
        }
        if(offset < 0)
        {
            throw new IllegalArgumentException("non-negative offset required");
        }
        if(values.length >= size && offset + size <= values.length)
        {
            return;
        }
        throw new IndexOutOfBoundsException("offset+length out of bounds");
    }
}
