package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusUnit;

import unnamed.Category;
import unnamed.PacketCommand;

/**
 * Base of the OEM units (units built on the general interface unit): their memory above the
 * first 256 bytes is read and written through the unit's lock, and they read extra state of their
 * own when the unit is checked.
 */
public class CBusOEMUnit extends CBusUnit {

    /**
     * The unit answers the general unit queries; the thermostat clears it. (No read
     * consults it: the network engine queries every unit the same way.)
     */
    protected boolean queryEnabled = true;

    public CBusOEMUnit(CBusNetwork network, int address, String unitName, String firmwareVersion, int unitClass,
            int unitRevision, int levelCount) {
        super(network, address, unitName, firmwareVersion, unitClass, unitRevision, levelCount);
    }

    /**
     * Reads the unit's own state after the common checks; true when it was read.
     */
    protected boolean readExtra(Category session) {
        // With nothing of its own to read, the unit reports success, so verifyExtra passes unless
        // a subclass overrides this.
        return true;
    }

    /**
     * Reads the unit's version; true when it was read.
     */
    public boolean readVersion(Category session) {
        // A null firmware version counts as a failed read; any other result counts as read.
        return fetchFirmwareVersion(session) != null;
    }

    /**
     * Reads len bytes of the unit's memory from address, 12 at a time: with usePacketCommand through
     * the paged recall (1B, address high and low byte), which reaches the memory above the first 256
     * bytes, else as readBlocks does with ModeConfig. Null when a read fails.
     */
    protected final int[] readBlock(Category session, int address, int len, boolean usePacketCommand) {
        if (!usePacketCommand) {
            return readBlocks(session, address, len, false);
        }
        int[] mem = new int[len];
        // Reads in chunks of at most 12. For example, len 30 reads 12, 12 and 6 bytes at offsets
        // 0, 12 and 24. With len 0 nothing is sent and an empty array comes back.
        for (int done = 0; done < len; done += 12) {
            int count = Math.min(12, len - done);
            PacketCommand cmd = new PacketCommand();
            cmd.setSession(session);
            cmd.setNetwork(getNetwork());
            cmd.configure(getUnitAddress(), address + done, count);
            try {
                cmd.send();
            } catch (CBusCommandException ex) {
                // A failed send discards the chunks already read. No partial array is ever
                // returned.
                return null;
            }
            // An incomplete command, or a reply shorter or longer than the chunk, aborts the whole
            // read.
            int[] data = cmd.isCompleted() ? cmd.getResponseBytes(address + done, count) : null;
            if (data == null || data.length != count) {
                return null;
            }
            System.arraycopy(data, 0, mem, done, count);
        }
        return mem;
    }

    /**
     * Subclasses add their own checks by overriding readExtra, not this method.
     */
    @Override
    public boolean verifyExtra(Category session) {
        return readExtra(session);
    }
}
