package com.brinono.cgate.cbus.core;

/**
 * Result codes from a DALI request, held as one signed byte each.
 */
public enum CbusDaliStatus
{
    SUCCESS(0x00),

    IN_PROGRESS(0x01),

    FAIL_BUSY(0x02),

    FAIL_INVALID_DEVICE_TYPE(0x03),

    FAIL_INVALID_COMMAND(0x04),

    // Something is wrong with one or more of the arguments
    FAIL_INVALID_PARAMETER(0x05),

    // The request has not the required number of arguments
    FAIL_INCORRECT_LENGTH(0x06),

    /**
     * 0xFF is stored as the signed byte -1, so compare it with statusByte rather than against the
     * int 0xFF.
     */
    FAIL_CATASTROPHE(0xFF);

    public final byte statusByte;

    /**
     * Returns a fresh array, so callers can change it without touching the enum's own values.
     */
    public static CbusDaliStatus[] copyValues()
    {
        return values().clone();
    }

    private static CbusDaliStatus findByName(final String name)
    {
        return valueOf(CbusDaliStatus.class, name);
    }

    CbusDaliStatus(final int statusByte)
    {
        this.statusByte = (byte) statusByte;
    }

}
