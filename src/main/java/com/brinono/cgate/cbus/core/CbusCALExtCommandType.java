package com.brinono.cgate.cbus.core;

/**
 * Kind of an extended CAL request sent to a DALI gateway unit. EXECUTE starts a DALI command and
 * carries its payload, POLL asks for the result of the last started one, STATUS is the kind the
 * gateway answers with (it carries a status byte), CANCEL stops a running one.
 */
public enum CbusCALExtCommandType
{
    EXECUTE((byte) 0x30),

    POLL((byte) 0x31),

    STATUS((byte) 0x32),

    CANCEL((byte) 0x33);

    /**
     * The byte sent for this kind. The four values run consecutively from 0x30 for EXECUTE to 0x33
     * for CANCEL.
     */
    public final byte commandByte;

    CbusCALExtCommandType(final byte commandByte)
    {
        this.commandByte = commandByte;
    }
}
