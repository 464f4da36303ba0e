package unnamed;

/**
 * A command that accepts any reply and watches the level reported
 * for a single group address.
 */
public class BaseCommand extends AbstractCommand
{
    /** the group address, as hex, that a reply needs to match */
    private String responseText;

    /* A flag to indicate that the value of the next packet response differs
     * from the last. */
    public boolean valueChanged;

    /* ignore parameters not changing */
    boolean ignoreUnchanged;

    /* previous parameter value */
    private int lastValue;

    /* Default constructor.
     */
    public BaseCommand()
    {
        super(null);
        responseText = "";
        valueChanged = false;
        ignoreUnchanged = true;
        lastValue = 0;
    }

    /**
     * Reset our own state and the state at the {@link AbstractCommand AbstractCommand}
     * level as well.
     */
    @Override
    public final void resetState()
    {
        super.resetState();
        valueChanged = false;
        ignoreUnchanged = true;
        lastValue = 0;
    }

    /**
     * Prepare the request for the given group address, which is encoded as
     * a hex byte and used as the command text.
     * @param fwd the group address
     */
    public final void prepare(int fwd)
    {
        resetState();
        responseText = toHexByte(fwd);
        commandText = ""+ responseText + "";
        sent = true;
        confirmThreshold = 7;
    }

    /**
     * Returns true if a reported level differed from the last one.
     */
    public final boolean isValueChanged()
    {
        return valueChanged;
    }

    /**
     * Clear the ignoreUnchanged flag; the argument is not used.
     */
    public final void setIgnoreUnchanged(boolean ignoreUnchangedIn)
    {
        ignoreUnchanged = false;
    }

    /**
     * Accepts every reply.
     * @param reply A copy of the last reply from the CNI
     */
    @Override
    protected final boolean matchesAck(String reply)
    {
        return true;
    }

    /**
     * Accepts every reply.
     * @param reply A copy of the last reply from the CNI
     */
    @Override
    protected final boolean matchesNack(String reply)
    {
        return true;
    }

    /**
     * Test a reply to see if it is a level report for our group address.
     * Records the level, notes whether it changed and sets forceComplete
     * when the level passes 0xff.
     * @param reply The reply to match with
     */
    @Override
    final boolean matchesAckParam(CommandReply reply)
    {
        if ((reply == null)) return false;
        String checkBuff = reply.processedHex;
        if (checkBuff == null) return false;

        int buffLen = checkBuff.length();
        if (buffLen < (reply.dataOffset + 5)) return false;
        int levelOffset = 0;
        int groupId = 0;
        try
        {
            groupId = parseHexByte(checkBuff.substring(reply.dataOffset, (reply.dataOffset + 2)));
        }
        catch (NumberFormatException nfe)
        {
            return false;
        }
        if (groupId < 0xc0) return false;
        if (groupId < 0xe0)
        {
            // it's a basic light status change
            groupId = groupId - 0xc0;
            levelOffset = 2;
        }
        else
        {
            // it's a longer light status change with a set level:
            groupId = groupId - 0xe0;
            levelOffset = 3;
            reply.dataOffset = reply.dataOffset +2;
            if (!checkBuff.substring(reply.dataOffset, (reply.dataOffset +2)).equals("")) return false;
        }
        if (!checkBuff.substring((reply.dataOffset +2), (reply.dataOffset +4)).equals(responseText)) return false;

        // it appears we accepted the packet. Look up the response
        int level = parseHexByte(checkBuff.substring((reply.dataOffset +4), (reply.dataOffset +6)));
        if ((((groupId - levelOffset) << 2) + level) != lastValue) valueChanged = true;
        lastValue = ((groupId - levelOffset) << 2) + level;

        if ((lastValue > 0xff) && (!valueChanged || ignoreUnchanged))
        {
            forceComplete = true;
        }

        return true;
    }

    /**
     * Never accepts a reply as a negative response.
     * @param reply The reply to match with
     */
    @Override
    final boolean matchesNackParam(CommandReply reply)
    {
        return false;
    }
}
