package com.brinono.cgate.cbus.dali.model.line.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import unnamed.Model;

/**
 * DALI part 102 parameters of one ECG: group and scene membership masks (16 bits each) and the minimum, maximum, power-on recovery and system failure levels.
 */
public class DaliStruct102Params implements Model
{
    /**
     * Each mask and its lookup array agree only when changed through the constructor or the
     * setters. A direct write to a public lookup array is not reflected in the mask.
     */
    private int groupMembershipBitmask16;
    /** Group g is bit g of groupMembershipBitmask16. */
    @JsonIgnore
    public boolean[] groupMembershipLookup = new boolean[16];
    /** Scene s is bit s of sceneMembershipBitmask16. */
    @JsonIgnore
    public boolean[] sceneMembershipLookup = new boolean[16];
    private int sceneMembershipBitmask16;
    private int minimumLevel;
    private int maximumLevel;
    private int recoveryLevel;
    private int failureLevel;

    public DaliStruct102Params()
    {
    }

    /**
     * Builds both lookup arrays from the masks. The levels are stored without any range check.
     */
    public DaliStruct102Params(final int groupMembershipBitmask16, final int sceneMembershipBitmask16, final int minimumLevel, final int maximumLevel, final int recoveryLevel, final int failureLevel)
    {
        this.groupMembershipBitmask16 = groupMembershipBitmask16;
        this.groupMembershipLookup = lookup(groupMembershipBitmask16);
        this.sceneMembershipBitmask16 = sceneMembershipBitmask16;
        this.sceneMembershipLookup = lookup(sceneMembershipBitmask16);
        this.minimumLevel = minimumLevel;
        this.maximumLevel = maximumLevel;
        this.recoveryLevel = recoveryLevel;
        this.failureLevel = failureLevel;
    }

    public int getGroupMembershipBitmask16()
    {
        return groupMembershipBitmask16;
    }

    public void setGroupMembershipBitmask16(final int groupMembershipBitmask16)
    {
        this.groupMembershipBitmask16 = groupMembershipBitmask16;
        this.groupMembershipLookup = lookup(groupMembershipBitmask16);
    }

    public int getSceneMembershipBitmask16()
    {
        return sceneMembershipBitmask16;
    }

    /**
     * Puts in a fresh array rather than updating the old one. Code still holding the previous
     * sceneMembershipLookup does not see the change.
     */
    public void setSceneMembershipBitmask16(final int sceneMembershipBitmask16)
    {
        this.sceneMembershipBitmask16 = sceneMembershipBitmask16;
        this.sceneMembershipLookup = lookup(sceneMembershipBitmask16);
    }

    public int getMinimumLevel()
    {
        return minimumLevel;
    }

    public void setMinimumLevel(final int minimumLevel)
    {
        this.minimumLevel = minimumLevel;
    }

    public int getMaximumLevel()
    {
        return maximumLevel;
    }

    public void setMaximumLevel(final int maximumLevel)
    {
        this.maximumLevel = maximumLevel;
    }

    public int getRecoveryLevel()
    {
        return recoveryLevel;
    }

    public void setRecoveryLevel(final int recoveryLevel)
    {
        this.recoveryLevel = recoveryLevel;
    }

    public int getFailureLevel()
    {
        return failureLevel;
    }

    public void setFailureLevel(final int failureLevel)
    {
        this.failureLevel = failureLevel;
    }

    /**
     * Only bits 0-15 are read. For example, 0x0009 sets entries 0 and 3, and 0x10001 sets only
     * entry 0.
     */
    private static boolean[] lookup(final int bitmask16)
    {
        final boolean[] bits = new boolean[16];
        for (int i = 0; i < 16; i++)
            bits[i] = ((bitmask16 >> i) & 1) != 0;
        return bits;
    }

    @Override
    public String toString()
    {
        return "DaliStruct102Params{" + "groupMembershipBitmask16=" + groupMembershipBitmask16 + ", " + "sceneMembershipBitmask16=" + sceneMembershipBitmask16 + ", " + "minimumLevel=" + minimumLevel + ", " + "maximumLevel=" + maximumLevel + ", " + "recoveryLevel=" + recoveryLevel + ", " + "failureLevel=" + failureLevel + "}";
    }
}
