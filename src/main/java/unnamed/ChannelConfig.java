package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

/**
 * Configures a channel of a unit using four parameter bytes
 * (A, B, C, D).
 */
public final class ChannelConfig
extends FlaggedCommand
{
    /**
     * Our channel data
     */
    public int channel;

    /**
     * Channel information fields.
     */
    public int flagsA;
    public int flagsB;
    public int flagsC;
    public int flagsD;

    /**
     * Construct using a connection.
     */
    public ChannelConfig(CBusConnection conn)
    {
        super(conn);
    }

    /**
     * Set command byte values.
     */
    public final void setValues(
            int channel,
            int aFadeRate, int aFlags,
            int bDelayRate, int bOnLevel,
            int cCutLevel, int cTimeout,
            int dTimer, int dReportOffset)
    {
        // Each field is a nibble, so mask out any
        // bugs in calling code which may try to go
        // over this value.

        this.channel = channel;
        // Each byte packs the second value into the high nibble and the first into the low one;
        // masking stops wider values spilling over. For example flags 3 and fade rate 5 give 0x35.
        this.flagsA = ((aFlags & 0xF) << 4) 
                | (aFadeRate & 0xF);
        this.flagsB = ((bOnLevel & 0xF) << 4) 
                | (bDelayRate & 0xF);
        this.flagsC = ((cTimeout & 0xF) << 4) 
                | (cCutLevel & 0xF);
        this.flagsD = ((dReportOffset & 0xF) << 4) 
                | (dTimer & 0xF);
    }

    /**
     * Sends the channel configuration commands.
     */
    @Override
    public final void sendInternal(int attempt)
    throws CBusCommandException
    {
        // The four commands are sent in a fixed order: the 0x09 command, then A and B, then C and
        // D, then 0x6B with 172.
        sendCommand(getSession(), channel, 255, 
            new int[] {0x09});
        // Set A and B bytes
        sendCommand(getSession(), channel, 255, 
            new int[] {0x84, flagsA, flagsB});
        // Set C and D bytes
        sendCommand(getSession(), channel, 255, 
            new int[] {0x84, flagsC, flagsD});
        sendCommand(getSession(), channel, 255, 
            new int[] {0x6B, 172});
    }

    // Not used
    @Override
    protected final boolean matchesAck(String hex)
    {
        return false;
    }

    // Not used
    @Override
    protected final boolean matchesNack(String hex)
    {
        return false;
    }

    // Not used
    @Override
    protected final boolean matchesReply(String hex)
    {
        return false;
    }

    /**
     * Builds and sends a multi-level request to the given unit address (one attempt); a missing
     * reply is reported as an exception.
     */
    private void sendCommand(Category thread, int unitAddress, int newState, int reply[])
    throws CBusCommandException
    {
        LevelRequest lr = new LevelRequest();
        lr.bind(thread, this.network);
        lr.buildMultiLevel(unitAddress, 255, 0, reply, reply.length);
        lr.setRetryOverride(0);
        lr.send();
        if (lr.getParamCount() == 0)
            throw new CBusCommandException("No response.");
    }
}
