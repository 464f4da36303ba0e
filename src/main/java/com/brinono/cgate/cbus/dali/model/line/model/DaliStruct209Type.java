package com.brinono.cgate.cbus.dali.model.line.model;

import unnamed.Model;

/**
 * DALI part 209 (colour control, DT8) colour type and features byte of one ECG.
 */
public class DaliStruct209Type implements Model
{
    /**
     * Kept as a raw int. DaliColourType.fromByte turns such a code into the enum and gives INVALID
     * for any code other than 0 to 3.
     */
    private int colourType;
    private int featuresByte;

    public DaliStruct209Type()
    {
    }

    public DaliStruct209Type(final int colourType, final int featuresByte)
    {
        this.colourType = colourType;
        this.featuresByte = featuresByte;
    }

    public int getColourType()
    {
        return colourType;
    }

    public void setColourType(final int colourType)
    {
        this.colourType = colourType;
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
        return "DaliStruct209Type{" + "colourType=" + colourType + ", " + "featuresByte=" + featuresByte + "}";
    }
}
