package com.brinono.cgate.cmd;

/**
 * Kinds of DALI ECG address a gateway command accepts, each with its range of address bytes:
 * short addresses $00-$3F, groups $40-$4F, broadcast $50, the gateway's 16 virtual groups $51-$60,
 * and $FF for "no short address".
 */
public enum DaliEcgAddressEnum
{
    SHORT(0x00, 0x3F),

    GROUP(0x40, 0x4F),

    BROADCAST(0x50, 0x50),

    VIRTUAL_GROUP(0x51, 0x60),

    /**
     * Bytes $61 to $FE belong to no kind, so of returns null for them.
     */
    UNASSIGNED(0xFF, 0xFF);

    public final int MIN;
    public final int MAX;

    DaliEcgAddressEnum(final int min, final int max)
    {
        this.MIN = min;
        this.MAX = max;
    }

    public final boolean isValid(final int address)
    {
        return address >= MIN && address <= MAX;
    }

    /**
     * The kind the address belongs to, or null when it is in none.
     */
    public static DaliEcgAddressEnum of(final int address)
    {
        // The ranges do not overlap, so declaration order does not affect the result.
        for (DaliEcgAddressEnum e : values())
        {
            if (e.isValid(address))
                return e;
        }
        return null;
    }
}
