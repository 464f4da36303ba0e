package com.brinono.cgate.cbus.dev;

/**
 * One input channel of a general input unit: its channel number (1 = first) and the last value
 * the unit reported for it.
 */
public class GIUChannel
{
    /** channel number, 1 = first channel */
    public final int number;

    /**
     * The number is stored as given, with no range check, so 0 or negative values are accepted.
     */
    public GIUChannel(int number)
    {
        this.number = number;
    }
}
