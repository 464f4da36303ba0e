package com.brinono.cgate.cbus.dali.model.line.model;

import unnamed.Model;

/**
 * DALI part 207 (LED, DT6) parameters of one ECG: dimming curve and status byte.
 */
public class DaliStruct207Params implements Model
{
    /**
     * Null after the no-arg constructor, and also when DimmCurve.fromByte met an unknown curve
     * byte, so readers must allow for null.
     */
    private DimmCurve dimmCurve;
    private int statusByte;

    public DaliStruct207Params()
    {
    }

    public DaliStruct207Params(final DimmCurve dimmCurve, final int statusByte)
    {
        this.dimmCurve = dimmCurve;
        this.statusByte = statusByte;
    }

    public DimmCurve getDimmCurve()
    {
        return dimmCurve;
    }

    public void setDimmCurve(final DimmCurve dimmCurve)
    {
        this.dimmCurve = dimmCurve;
    }

    public int getStatusByte()
    {
        return statusByte;
    }

    public void setStatusByte(final int statusByte)
    {
        this.statusByte = statusByte;
    }

    /**
     * DALI part 207 (LED, DT6) dimming curve.
     */
    public enum DimmCurve
    {
        LOGARITHMIC(0),
        LINEAR(1);

        private final int curveType;

        DimmCurve(final int curveType)
        {
            this.curveType = curveType;
        }

        public int getCurveType()
        {
            return curveType;
        }

        /** The curve of a curve byte, or null for an unknown one. */
        public static DimmCurve fromByte(final byte value)
        {
            for (DimmCurve c : values())
            {
                // Compared unsigned: byte 1 gives LINEAR, while (byte) 0xFF is 255 and matches
                // nothing.
                if (c.curveType == Byte.toUnsignedInt(value))
                    return c;
            }
            return null;
        }
    }

    @Override
    public String toString()
    {
        return "DaliStruct207Params{" + "dimmCurve=" + dimmCurve + ", " + "statusByte=" + statusByte + "}";
    }
}
