package unnamed;

public final class LevelCommand2 extends QueuedSendRequest
{
    public LevelCommand2(final CBusConnection cBusConnection) {
        super(cBusConnection);
    }
    
    /**
     * Both arguments are hex encoded with toHexByte. The payload is 01 followed by the second
     * argument, counted as two bytes.
     */
    public final void setLevels(final int application, final int group) {
        this.addressHex = toHexByte(application);
        this.payloadHex = "01" + toHexByte(group);
        this.commandText = "\\05" + this.addressHex + "00" + this.payloadHex;
        this.confirmThreshold = 0;
        this.payloadLength = 2;
    }
}
