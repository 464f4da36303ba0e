package com.brinono.cgate.cbus.dali.model.line.model;

import unnamed.Model;

/**
 * GTIN and serial number of one ECG (0 when not read).
 */
public class DaliStructGtinSerial implements Model
{
    /**
     * Both are stored as given. A 0 in a field is the only sign here that the value was not read.
     */
    private long gtin;
    private long serial;

    public DaliStructGtinSerial()
    {
    }

    public DaliStructGtinSerial(final long gtin, final long serial)
    {
        this.gtin = gtin;
        this.serial = serial;
    }

    public long getGtin()
    {
        return gtin;
    }

    public void setGtin(final long gtin)
    {
        this.gtin = gtin;
    }

    public long getSerial()
    {
        return serial;
    }

    public void setSerial(final long serial)
    {
        this.serial = serial;
    }

    @Override
    public String toString()
    {
        return "DaliStructGtinSerial{" + "gtin=" + gtin + ", " + "serial=" + serial + "}";
    }
}
