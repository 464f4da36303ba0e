package com.brinono.cgate.cbus.dali.model.line.model;

import unnamed.Model;

/**
 * DALI part 202 (emergency, DT1) status of one ECG.
 */
public class DaliStruct202Status implements Model
{
    /**
     * Stored exactly as given with no range check. Status and failure values are kept as whole
     * numbers, and no bits are split out here.
     */
    private int emergencyMode;
    private int emergencyStatus;
    private int failureStatus;
    private int batteryCharge;
    private int durationTestResult;
    private int lampEmergencyTime;
    private int lampTotalTime;

    /**
     * Leaves every field 0, which looks the same as a value that was read as 0.
     */
    public DaliStruct202Status()
    {
    }

    /**
     * Seven ints in field order. A swapped pair compiles without warning, so callers must pass
     * them in exactly this order.
     */
    public DaliStruct202Status(final int emergencyMode, final int emergencyStatus, final int failureStatus, final int batteryCharge, final int durationTestResult, final int lampEmergencyTime, final int lampTotalTime)
    {
        this.emergencyMode = emergencyMode;
        this.emergencyStatus = emergencyStatus;
        this.failureStatus = failureStatus;
        this.batteryCharge = batteryCharge;
        this.durationTestResult = durationTestResult;
        this.lampEmergencyTime = lampEmergencyTime;
        this.lampTotalTime = lampTotalTime;
    }

    public int getEmergencyMode()
    {
        return emergencyMode;
    }

    public void setEmergencyMode(final int emergencyMode)
    {
        this.emergencyMode = emergencyMode;
    }

    public int getEmergencyStatus()
    {
        return emergencyStatus;
    }

    public void setEmergencyStatus(final int emergencyStatus)
    {
        this.emergencyStatus = emergencyStatus;
    }

    public int getFailureStatus()
    {
        return failureStatus;
    }

    public void setFailureStatus(final int failureStatus)
    {
        this.failureStatus = failureStatus;
    }

    public int getBatteryCharge()
    {
        return batteryCharge;
    }

    public void setBatteryCharge(final int batteryCharge)
    {
        this.batteryCharge = batteryCharge;
    }

    public int getDurationTestResult()
    {
        return durationTestResult;
    }

    public void setDurationTestResult(final int durationTestResult)
    {
        this.durationTestResult = durationTestResult;
    }

    public int getLampEmergencyTime()
    {
        return lampEmergencyTime;
    }

    public void setLampEmergencyTime(final int lampEmergencyTime)
    {
        this.lampEmergencyTime = lampEmergencyTime;
    }

    public int getLampTotalTime()
    {
        return lampTotalTime;
    }

    public void setLampTotalTime(final int lampTotalTime)
    {
        this.lampTotalTime = lampTotalTime;
    }

    @Override
    public String toString()
    {
        return "DaliStruct202Status{" + "emergencyMode=" + emergencyMode + ", " + "emergencyStatus=" + emergencyStatus + ", " + "failureStatus=" + failureStatus + ", " + "batteryCharge=" + batteryCharge + ", " + "durationTestResult=" + durationTestResult + ", " + "lampEmergencyTime=" + lampEmergencyTime + ", " + "lampTotalTime=" + lampTotalTime + "}";
    }
}
