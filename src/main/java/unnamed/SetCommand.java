/*
 * Builds a queued request that writes one value to one register. commandText is "\05", then the
 * register's hex byte, then "00", then the payload of "09" and the value's hex byte. The payload
 * length is 2 and the confirm threshold is 0.
 */
package unnamed;

public final class SetCommand extends QueuedSendRequest {

    //--------------------------------------------------------------------------------
    //
    //  SET command
    //
    //--------------------------------------------------------------------------------


    public SetCommand(CBusConnection CBusConnection) {
        super(CBusConnection);
    }


    public final void setParameters(int registerNum, int value) {
        this.addressHex = toHexByte(registerNum);
        this.payloadHex = "09" + this.toHexByte(value);
        this.commandText = "\\05" + this.addressHex + "00" + this.payloadHex;
        this.confirmThreshold = 0;
        this.payloadLength = 2;
    }
}
