package com.brinono.cgate.cbus.dali.model.line.model;

/**
 * DALI device types (DT codes) the gateway model handles.
 */
public enum DaliDeviceType
{
    LAMP(0),

    EMERGENCY(1),

    LED(6),

    COLOUR_CONTROL(8);

    public final int code;

    DaliDeviceType(final int code)
    {
        this.code = code;
    }

    /** The type of a DT byte, or null for one the model does not handle. */
    public static DaliDeviceType fromByte(final byte value)
    {
        for (DaliDeviceType t : values())
        {
            // Comparing as unsigned keeps codes in 0-255. Byte -1 is read as 255, matches nothing
            // and gives null.
            if (t.code == Byte.toUnsignedInt(value))
                return t;
        }
        return null;
    }
}
