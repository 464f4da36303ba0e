package unnamed;

/**
 * A point-to-point identify request (\46 UU 00 21 AT) used as a trigger packet: with waitForReply
 * false it is written once and no reply is awaited; otherwise it completes on the unit's reply
 * "86 UU .. 8x AT ...".
 */
public final class PacketMatcher extends AbstractCommand
{
    /** false: send the packet and return without waiting for a reply */
    public boolean waitForReply = true;

    private String unitHex = "";
    private String attributeHex = "";

    public PacketMatcher()
    {
        // Passes null to the base constructor.
        super(null);
    }

    public final void setTarget(int unit, int attribute)
    {
        // Clears the previous exchange before the new unit and attribute are set.
        resetState();
        unitHex = toHexByte(unit);
        attributeHex = toHexByte(attribute);
        commandText = "\\46" + unitHex + "0021" + attributeHex;
        sent = true;
        confirmThreshold = 1;
    }

    @Override
    public void send() throws com.brinono.cgate.cbus.core.CBusCommandException
    {
        if (!waitForReply)
        {
            // Must run before super.send so that the send does not wait for a reply.
            disableWaitReply(true);
        }
        super.send();
    }

    @Override
    protected boolean matchesAck(String s)
    {
        // Needs at least 12 characters: the unit at 2 to 4, '8' or '9' at 8, and the attribute at
        // 10 to 12.
        return s.length() >= 12 && hasFlag6(s) && s.substring(2, 4).equals(unitHex)
                && (s.charAt(8) == '8' || s.charAt(8) == '9') && s.substring(10, 12).equals(attributeHex);
    }

    @Override
    protected boolean matchesNack(String s)
    {
        // Negative replies never complete this command.
        return false;
    }
}
