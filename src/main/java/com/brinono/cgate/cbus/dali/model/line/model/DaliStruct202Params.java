package com.brinono.cgate.cbus.dali.model.line.model;

import unnamed.Model;

/**
 * DALI part 202 (emergency, DT1) parameters of one ECG.
 */
public class DaliStruct202Params implements Model
{
    /**
     * All seven values are plain ints stored unchecked. Nothing here ties emergencyLevel to the
     * range emergencyMin to emergencyMax.
     */
    private int emergencyLevel;
    private int emergencyMin;
    private int emergencyMax;
    private int prolongTime;
    private int timeout;
    private int ratedDuration;
    private int featuresByte;

    /**
     * Leaves every field 0, which looks the same as a value that was read as 0.
     */
    public DaliStruct202Params()
    {
    }

    /**
     * Arguments follow the field order. All seven are ints, so a swapped pair compiles without
     * warning and must be caught by the caller.
     */
    public DaliStruct202Params(final int emergencyLevel, final int emergencyMin, final int emergencyMax, final int prolongTime, final int timeout, final int ratedDuration, final int featuresByte)
    {
        this.emergencyLevel = emergencyLevel;
        this.emergencyMin = emergencyMin;
        this.emergencyMax = emergencyMax;
        this.prolongTime = prolongTime;
        this.timeout = timeout;
        this.ratedDuration = ratedDuration;
        this.featuresByte = featuresByte;
    }

    public int getEmergencyLevel()
    {
        return emergencyLevel;
    }

    public void setEmergencyLevel(final int emergencyLevel)
    {
        this.emergencyLevel = emergencyLevel;
    }

    public int getEmergencyMin()
    {
        return emergencyMin;
    }

    public void setEmergencyMin(final int emergencyMin)
    {
        this.emergencyMin = emergencyMin;
    }

    public int getEmergencyMax()
    {
        return emergencyMax;
    }

    public void setEmergencyMax(final int emergencyMax)
    {
        this.emergencyMax = emergencyMax;
    }

    public int getProlongTime()
    {
        return prolongTime;
    }

    public void setProlongTime(final int prolongTime)
    {
        this.prolongTime = prolongTime;
    }

    public int getTimeout()
    {
        return timeout;
    }

    public void setTimeout(final int timeout)
    {
        this.timeout = timeout;
    }

    public int getRatedDuration()
    {
        return ratedDuration;
    }

    public void setRatedDuration(final int ratedDuration)
    {
        this.ratedDuration = ratedDuration;
    }

    public int getFeaturesByte()
    {
        return featuresByte;
    }

    public void setFeaturesByte(final int featuresByte)
    {
        this.featuresByte = featuresByte;
    }

    @Override
    public String toString()
    {
        return "DaliStruct202Params{" + "emergencyLevel=" + emergencyLevel + ", " + "emergencyMin=" + emergencyMin + ", " + "emergencyMax=" + emergencyMax + ", " + "prolongTime=" + prolongTime + ", " + "timeout=" + timeout + ", " + "ratedDuration=" + ratedDuration + ", " + "featuresByte=" + featuresByte + "}";
    }
}
