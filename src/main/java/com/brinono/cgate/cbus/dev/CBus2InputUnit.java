package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.sys.SysEvent;

import java.util.Arrays;

import unnamed.CBusRequest;
import unnamed.Category;
import unnamed.SceneGroup;

/**
 * A second generation unit with inputs: each input channel sends to a group address of one of the
 * unit's applications, and the unit is bound to those groups.
 */
public class CBus2InputUnit extends CBus2Unit
{
    /** number of input channels */
    protected int channelCount = 4;

    /** the group address of each channel (255 = unused) */
    protected int[] groupAddresses = new int[16];

    /** the group each channel is bound to, or null */
    protected SceneGroup[] boundGroups = new SceneGroup[16];

    /** set while a read of the group addresses found a change */
    protected boolean groupsChanged = false;

    /** when set, the next read of the group addresses binds every channel again */
    protected boolean forceUpdate = false;

    public CBus2InputUnit(CBusNetwork network, int address, String name, String version, int unitClass,
            int unitRevision, int levelCount)
    {
        super(network, address, name, version, unitClass, unitRevision, levelCount);
        Arrays.fill(groupAddresses, 255);
        if (levelCount > 0 && levelCount <= 16)
            channelCount = levelCount;
    }

    public CBus2InputUnit(int address, CBusNetwork network)
    {
        super(address, network);
        Arrays.fill(groupAddresses, 255);
    }

    /** a full read: the unit's details, the group address of each channel and the group levels */
    @Override
    public boolean verifyUnitState(Category session)
    {
        boolean ok = super.verifyUnitState(session);
        ok &= readApplicationMask(session);
        ok &= readOutputLevels(session);
        forceUpdate = false;
        return ok;
    }

    /** a parameter sync: the diagnostic summary, then the measured state of the unit */
    @Override
    public boolean verifyExtra(Category session)
    {
        boolean ok = super.verifyExtra(session);
        ok &= readState(session);
        return ok;
    }

    /**
     * Reads the group address of each channel (unit memory from 0x50) and binds the unit to those
     * groups of its first application; units that split channels over two applications say how.
     */
    boolean readApplicationMask(Category session)
    {
        int[] values = readParameters(session, 0x50, channelCount);
        if (values == null || values.length != channelCount)
        {
            SysEvent.logEvent(8, 783, network.log, "Group Address count does not match for unit:" + Integer.toString(address));
            return false;
        }
        groupsChanged = false;
        for (int i = 0; i < channelCount; i++)
        {
            if (groupAddresses[i] == values[i] && !forceUpdate)
                continue;
            groupsChanged |= (groupAddresses[i] != values[i]);
            if (boundGroups[i] != null)
                boundGroups[i].removeUnit(this);
            markChanged();
            groupAddresses[i] = values[i];
            boundGroups[i] = values[i] == 255 ? null : network.getApplicationRef(applications[0], values[i], -1);
            if (boundGroups[i] != null)
                boundGroups[i].addUnit(this);
        }
        return true;
    }

    /** reads the level of each channel's group as the unit holds it */
    public boolean readOutputLevels(Category session)
    {
        int[] values = new CBusRequest().readLevels(session, network, address);
        if (values == null || values.length < channelCount)
        {
            SysEvent.logEvent(8, 783, network.log, "Group Value count does not match for unit:" + Integer.toString(address));
            return false;
        }
        for (int i = 0; i < channelCount && i < ramps.length; i++)
            ramps[i].setCurrent(values[i]);
        return true;
    }

    /** the measured state of the unit; units that measure something read it */
    protected boolean readState(Category session)
    {
        return true;
    }
}
