package com.brinono.cgate.cbus.dali.model.line.model;

import unnamed.Model;

/**
 * DALI part 209 (colour control, DT8) colour temperature limits of one ECG, in mirek.
 */
public class DaliStruct209Temperature implements Model
{
    /**
     * Mirek is 1,000,000 divided by kelvin, so the coolest colour has the smaller number: 250
     * mirek is 4000 K and 370 mirek about 2703 K. Values are stored as given, with no ordering
     * check between them.
     */
    private int physicalMinCoolest;
    private int physicalMinWarmest;
    private int coolestLevel;
    private int warmestLevel;

    public DaliStruct209Temperature()
    {
    }

    public DaliStruct209Temperature(final int physicalMinCoolest, final int physicalMinWarmest, final int coolestLevel, final int warmestLevel)
    {
        this.physicalMinCoolest = physicalMinCoolest;
        this.physicalMinWarmest = physicalMinWarmest;
        this.coolestLevel = coolestLevel;
        this.warmestLevel = warmestLevel;
    }

    public int getPhysicalMinCoolest()
    {
        return physicalMinCoolest;
    }

    public void setPhysicalMinCoolest(final int physicalMinCoolest)
    {
        this.physicalMinCoolest = physicalMinCoolest;
    }

    public int getPhysicalMinWarmest()
    {
        return physicalMinWarmest;
    }

    public void setPhysicalMinWarmest(final int physicalMinWarmest)
    {
        this.physicalMinWarmest = physicalMinWarmest;
    }

    public int getCoolestLevel()
    {
        return coolestLevel;
    }

    public void setCoolestLevel(final int coolestLevel)
    {
        this.coolestLevel = coolestLevel;
    }

    public int getWarmestLevel()
    {
        return warmestLevel;
    }

    public void setWarmestLevel(final int warmestLevel)
    {
        this.warmestLevel = warmestLevel;
    }

    @Override
    public String toString()
    {
        return "DaliStruct209Temperature{" + "physicalMinCoolest=" + physicalMinCoolest + ", " + "physicalMinWarmest=" + physicalMinWarmest + ", " + "coolestLevel=" + coolestLevel + ", " + "warmestLevel=" + warmestLevel + "}";
    }
}
