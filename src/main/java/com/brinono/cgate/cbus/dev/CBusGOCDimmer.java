package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusUnit;

/**
 * Base of the GOC dimmers: their memory above the first 256 bytes is read and written with the
 * GOC commands, one at a time per unit (syncLock).
 */
public class CBusGOCDimmer extends CBusUnit {

    /** Held while a GOC read or write of the unit's memory is in progress. */
    public final Object syncLock = new Object();

    /** The unit lets its local override run while it is programmed. */
    protected boolean overrideAllowed = false;

    /**
     * Passes every argument to CBusUnit unchanged. Each unit gets its own syncLock, so locking one
     * never blocks another.
     */
    public CBusGOCDimmer(CBusNetwork network, int address, String unitName, String firmwareVersion, int unitClass,
            int unitRevision, int levelCount) {
        super(network, address, unitName, firmwareVersion, unitClass, unitRevision, levelCount);
    }

    /**
     * Returns false unless a subclass has set overrideAllowed.
     */
    public final boolean isOverrideAllowed() {
        return overrideAllowed;
    }
}
