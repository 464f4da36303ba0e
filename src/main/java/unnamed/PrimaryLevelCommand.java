package unnamed;

/**
 * ON request for one group of an application: SAL command 0x79 (level 255), the counterpart of
 * LevelCommand2 (OFF, 0x01).
 */
public final class PrimaryLevelCommand extends QueuedSendRequest
{
    public PrimaryLevelCommand(CBusConnection connection)
    {
        super(connection);
    }

    public final void setAddress(int application, int group)
    {
        this.addressHex = toHexByte(application);
        this.payloadHex = "79" + toHexByte(group);
        // The frame is \05, the address byte, 00, then the payload. payloadLength 2 counts the 79
        // byte and the group byte.
        this.commandText = "\\05" + this.addressHex + "00" + this.payloadHex;
        this.confirmThreshold = 0;
        this.payloadLength = 2;
    }
}
