package com.brinono.cgate.cbus.dali.model.line.model;

import unnamed.Model;

/**
 * DALI part 102 read-only values of one ECG: supported DALI version, physical minimum level and the status byte.
 */
public class DaliStruct102ReadOnly implements Model
{
    /**
     * Values are stored as given. Nothing here limits them to a byte or checks their range.
     */
    private int daliVersionSupported;
    private int physicalMinimumLevel;
    private int statusBitmask8;

    /**
     * Leaves every field 0, which looks the same as a value that was read as 0.
     */
    public DaliStruct102ReadOnly()
    {
    }

    public DaliStruct102ReadOnly(final int daliVersionSupported, final int physicalMinimumLevel, final int statusBitmask8)
    {
        this.daliVersionSupported = daliVersionSupported;
        this.physicalMinimumLevel = physicalMinimumLevel;
        this.statusBitmask8 = statusBitmask8;
    }

    public int getDaliVersionSupported()
    {
        return daliVersionSupported;
    }

    public void setDaliVersionSupported(final int daliVersionSupported)
    {
        this.daliVersionSupported = daliVersionSupported;
    }

    public int getPhysicalMinimumLevel()
    {
        return physicalMinimumLevel;
    }

    public void setPhysicalMinimumLevel(final int physicalMinimumLevel)
    {
        this.physicalMinimumLevel = physicalMinimumLevel;
    }

    public int getStatusBitmask8()
    {
        return statusBitmask8;
    }

    public void setStatusBitmask8(final int statusBitmask8)
    {
        this.statusBitmask8 = statusBitmask8;
    }

    @Override
    public String toString()
    {
        return "DaliStruct102ReadOnly{" + "daliVersionSupported=" + daliVersionSupported + ", " + "physicalMinimumLevel=" + physicalMinimumLevel + ", " + "statusBitmask8=" + statusBitmask8 + "}";
    }
}
