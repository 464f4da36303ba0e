package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;

import unnamed.Category;

/**
 * An input unit that measures (light level, temperature) and reports to groups.
 */
public class CBusInputSensorUnit extends CBusInputUnit
{
    public CBusInputSensorUnit(CBusNetwork network, int address, String name, String version, int unitClass,
            int unitRevision, int levelCount)
    {
        super(network, address, name, version, unitClass, unitRevision, levelCount);
    }

    public CBusInputSensorUnit(int address, CBusNetwork network)
    {
        super(address, network);
    }

    /** a full read: the input unit's, then the sensor's settings and its measured state */
    @Override
    public boolean verifyUnitState(Category session)
    {
        // Each read runs even when an earlier one fails, because &= does not short-circuit. The
        // result is true only when every step succeeded.
        boolean ok = super.verifyUnitState(session);
        ok &= checkSensor(session);
        ok &= readState(session);
        return ok;
    }

    /** reads the sensor's settings; sensors that have any read them */
    public boolean checkSensor(Category session)
    {
        // This unit has no settings to read, so the step counts as success.
        return true;
    }
}
