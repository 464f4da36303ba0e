package com.brinono.cgate.cbus.dali.model.line.model;

import java.util.EnumSet;

import unnamed.Model;

/**
 * The device types an ECG reported that the model handles.
 */
public class DaliEcgSupportedDeviceType implements Model
{
    private EnumSet<DaliDeviceType> deviceTypes = EnumSet.noneOf(DaliDeviceType.class);

    public DaliEcgSupportedDeviceType()
    {
    }

    /**
     * Stores the given set without copying, so the caller's later changes show here. Null is kept,
     * and hasDeviceType then returns false.
     */
    public DaliEcgSupportedDeviceType(final EnumSet<DaliDeviceType> deviceTypes)
    {
        this.deviceTypes = deviceTypes;
    }

    public EnumSet<DaliDeviceType> getDeviceTypes()
    {
        return deviceTypes;
    }

    public void setDeviceTypes(final EnumSet<DaliDeviceType> deviceTypes)
    {
        this.deviceTypes = deviceTypes;
    }

    @Override
    public String toString()
    {
        return "DaliEcgSupportedDeviceType{deviceTypes=" + deviceTypes + "}";
    }
}
