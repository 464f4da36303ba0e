package com.brinono.cgate.cbus.dev;

import com.brinono.cgate.cbus.app.lighting.CBusLightingApplication;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.sys.SysEvent;

import java.util.Arrays;

import unnamed.Category;
import unnamed.DefaultApplication;
import unnamed.SceneGroup;

/**
 * A unit with inputs (key and scene units): each of its group slots holds a group address of its
 * first application, and the unit is bound to those groups.
 */
public class CBusInputUnit extends CBusUnit
{
    /** number of group slots the unit holds */
    protected int groupCount = 4;

    /** the group address in each slot (255 = unused) */
    protected int[] groupAddresses = new int[16];

    /** the group each slot is bound to, or null */
    protected SceneGroup[] boundGroups = new SceneGroup[16];

    public CBusInputUnit(CBusNetwork network, int address, String name, String version, int unitClass,
            int unitRevision, int levelCount)
    {
        super(network, address, name, version, unitClass, unitRevision, levelCount);
        Arrays.fill(groupAddresses, 255);
        if (levelCount > 0 && levelCount <= 16)
            groupCount = levelCount;
    }

    public CBusInputUnit(int address, CBusNetwork network)
    {
        super(address, network);
        Arrays.fill(groupAddresses, 255);
    }

    /** a full read: the unit's details, then its group addresses and the levels of its groups */
    @Override
    public boolean verifyUnitState(Category session)
    {
        boolean ok = super.verifyUnitState(session);
        ok &= readGroupAddresses(session);
        ok &= readOutputLevels(session);
        return ok;
    }

    /** a parameter sync: the measured state of the unit */
    @Override
    public boolean verifyExtra(Category session)
    {
        return readState(session);
    }

    /** reads the group address of each slot (unit memory from 0x50) and binds the unit to them */
    boolean readGroupAddresses(Category session)
    {
        int[] values = readParameters(session, 0x50, groupCount);
        if (values == null || values.length != groupCount)
        {
            SysEvent.logEvent(8, 783, network.log, "Group Address count does not match for unit:" + Integer.toString(address));
            return false;
        }
        for (int i = 0; i < groupCount; i++)
            setGroupValue(i, values[i]);
        return true;
    }

    /** puts the group address into the slot and binds the unit to that group of its first application */
    protected final void setGroupValue(int slot, int group)
    {
        if (groupAddresses[slot] == group && (group == 255 || boundGroups[slot] != null))
            return;
        if (boundGroups[slot] != null)
            boundGroups[slot].removeUnit(this);
        if (groupAddresses[slot] != group)
            markChanged();
        groupAddresses[slot] = group;
        boundGroups[slot] = null;
        if (group == 255)
            return;
        DefaultApplication application = network.getApplication(applications[0], true);
        if (application instanceof CBusLightingApplication)
            boundGroups[slot] = ((CBusLightingApplication) application).getOrCreateGroup(group);
        if (boundGroups[slot] != null)
            boundGroups[slot].addUnit(this);
    }

    /** reads the level of each group slot from the unit's group level memory (from 1) */
    public boolean readOutputLevels(Category session)
    {
        int[] values = readBlocks(session, 1, groupCount, false);
        if (values == null || values.length != groupCount)
        {
            SysEvent.logEvent(8, 783, network.log, "Group Value count does not match for unit:" + Integer.toString(address));
            return false;
        }
        for (int i = 0; i < groupCount; i++)
            ramps[i].setCurrent(values[i]);
        return true;
    }

    /** the measured state of the unit; units that measure something read it */
    protected boolean readState(Category session)
    {
        return true;
    }

    /** the group addresses the unit's slots are bound to, comma separated */
    @Override
    public String getGroupList()
    {
        String list = "";
        for (int i = 0; i < groupCount; i++)
        {
            if (boundGroups[i] != null)
                list += Integer.toString(boundGroups[i].address) + ",";
        }
        return list.length() > 1 ? list.substring(0, list.length() - 1) : list;
    }
}
