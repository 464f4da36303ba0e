package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusUnit;

import unnamed.Category;

/**
 * Base of the OEM units (units built on the general interface unit): their memory above the
 * first 256 bytes is read and written through the unit's lock, and they read extra state of their
 * own when the unit is checked.
 */
public class CBusOEMUnit extends CBusUnit {

    /**
     * The unit answers the general unit queries; the thermostat clears it. (No main-line read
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
        return true;
    }

    /**
     * Reads the unit's version; true when it was read.
     */
    public boolean readVersion(Category session) {
        return fetchFirmwareVersion(session) != null;
    }

    @Override
    public boolean verifyExtra(Category session) {
        return readExtra(session);
    }
}
