package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusUnit;

import com.brinono.cgate.sys.SysEvent;

import unnamed.BooleanParameter;
import unnamed.CBusRequest;
import unnamed.Category;

/**
 * A unit of the second field-bus generation. Such a unit carries a serial number, which serves as its
 * identity (NetworkNode.findFirstCbus2Unit uses it to identify the network).
 */
public class CBus2Unit extends CBusUnit
{
    public CBus2Unit(CBusNetwork network, int address, String name, String version, int unitClass,
            int unitRevision, int levelCount)
    {
        super(network, address, name, version, unitClass, unitRevision, levelCount);
        attributes.add(learnActive);
    }

    public CBus2Unit(int address, CBusNetwork network)
    {
        super(address, network);
        attributes.add(learnActive);
    }

    /** learn mode of the unit: bit 7 of the common status in the diagnostic summary */
    public BooleanParameter learnActive = new BooleanParameter("LearnActive",
            "Flag indicating that learn mode is active for this unit.", 2, 8, null, false);

    /** from the diagnostic summary: patch checksum, shop order and serial number, common status */
    protected int patchCrc = -1;
    protected long shopOrderNo = 0;
    protected long serialNo = 0;
    protected int commonStatus = 0;

    /** the network voltage at the unit in raw units (as getVoltage converts them); valid once read */
    protected int rawNetVoltage = 0;
    protected boolean voltageValid = false;

    /**
     * Reads the unit's diagnostic summary (twelve values): its two applications, the patch
     * checksum, shop order and serial number, network voltage and common status.
     */
    protected boolean readStatus(Category session)
    {
        int[] summary = new CBusRequest().readExtended(session, network, address);
        if (summary == null || summary.length != 12)
        {
            SysEvent.logEvent(8, 785, network.log, "Bad extendo-diagnostic summary for unit: " + Integer.toString(address));
            return false;
        }
        for (int i = 0; i < 2; i++)
        {
            if (applications[i] != summary[i])
            {
                network.ensureApplication(summary[i]);
                markChanged();
                applicationsChanged = true;
                applications[i] = summary[i];
            }
        }
        patchCrc = summary[3] * 256 + summary[4];
        shopOrderNo = ((summary[5] * 256 + summary[6]) * 16) + ((summary[7] & 0xf0) / 16);
        serialNo = ((summary[7] & 0x0f) * 256) + summary[8];
        rawNetVoltage = summary[9];
        voltageValid = true;
        commonStatus = summary[10];
        learnActive.enabled = ((commonStatus & 0x80) != 0);
        return true;
    }

    /**
     * Reads the network voltage at the unit: five characters, two whole volts and the tenths in
     * the last, e.g. "27..5" is 27.5 V.
     */
    public boolean readCurrentSense(Category session)
    {
        String voltage = new CBusRequest().readTag(session, network, address);
        if (voltage == null || voltage.length() != 5)
            return false;
        double volts = Integer.parseInt(voltage.substring(0, 2)) + Integer.parseInt(voltage.substring(4, 5)) / 10.0;
        rawNetVoltage = (int) Math.round((volts - 0.5) / 0.15904);
        voltageValid = true;
        return true;
    }

    /** the values of an identify attribute of the unit (e.g. 17: DSI status, 35: channel currents) */
    protected final int[] readBytes(Category session, int attribute)
    {
        return new CBusRequest().requestInts(session, network, address, attribute);
    }

    /** the unit's output summary (flags and limits); units with outputs read it */
    protected boolean readRampSettings(Category session)
    {
        return true;
    }

    /** the values a parameter sync refreshes besides the diagnostic summary; units with outputs say which */
    protected boolean readSettings(Category session)
    {
        return true;
    }

    /** the state of the unit's outputs after a full read: the network voltage at the unit */
    protected boolean readOutputState(Category session)
    {
        return readCurrentSense(session);
    }

    /** a parameter sync: the unit's own settings and its diagnostic summary */
    @Override
    public boolean verifyExtra(Category session)
    {
        boolean ok = readSettings(session);
        ok &= readStatus(session);
        return ok;
    }

    @Override
    public String getVoltage()
    {
        if (!voltageValid)
            return "";
        int tenths = (int) ((rawNetVoltage * 0.15904 + 0.5 + 0.05) * 10.0);
        return Integer.toString(tenths / 10) + "." + Integer.toString(tenths % 10);
    }

    /** the raw network voltage; -2 while none has been read */
    @Override
    public int getRawNetVoltage()
    {
        return voltageValid ? rawNetVoltage : -2;
    }

    /** the unit type code of this generation of unit; subclasses give their own */
    protected int getUnitType()
    {
        return 0;
    }

    /** reads the serial number from the unit again */
    public final void refreshIdentity(Category session)
    {
        readSerial(session);
    }

    /** the serial number last read from the unit, or null */
    public final String getIdentity()
    {
        return getSerialNumber();
    }
}
