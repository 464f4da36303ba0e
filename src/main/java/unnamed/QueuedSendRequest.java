package unnamed;

/**
 * Base of the application commands: one SAL packet to an application, built by the subclass from
 * the application address, the payload and its length, then queued to the network by send().
 * commandText holds the whole packet ("\05" + address + "00" + payload).
 */
public class QueuedSendRequest extends AbstractCommand
{
    /** application address as two hex digits */
    protected String addressHex;

    /** SAL payload as hex text, two characters per byte */
    protected String payloadHex;

    /** number of payload bytes */
    protected int payloadLength;

    /** set by FORCE: the request goes out whatever the state of the object it is for */
    public boolean force;

    public QueuedSendRequest(CBusConnection connection)
    {
        super(connection);
        // the interface confirms each SAL packet with its tag; no reply lines follow
        expectConfirm = true;
    }

    /**
     * Builds the packet of one SAL command: the command (type) byte, then its data as hex text.
     */
    protected final void setPayload(int application, int type, String data)
    {
        addressHex = toHexByte(application);
        payloadHex = toHexByte(type) + data;
        // Example: application 0x38, type 0x79 and data "01" give "\05" + "38" + "00" + "7901",
        // and payloadLength 2.
        commandText = "\\05" + addressHex + "00" + payloadHex;
        confirmThreshold = 0;
        // Counts the type byte too, so data must have an even number of hex characters for the
        // count to be exact.
        payloadLength = payloadHex.length() / 2;
    }

    /** a SAL request is answered by no reply line of its own */
    @Override
    protected boolean matchesAck(String str)
    {
        // No reply line ever counts as acknowledgement or refusal; only the confirmation completes
        // the request.
        return false;
    }

    @Override
    protected boolean matchesNack(String str)
    {
        return false;
    }
}
