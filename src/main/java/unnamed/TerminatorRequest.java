package unnamed;

/**
 * Sends "||" at the start of a fresh line to the interface, without a packet code and without
 * waiting for a reply: it ends whatever partial line the interface holds before the next request.
 */
public final class TerminatorRequest extends AbstractCommand
{
    public TerminatorRequest()
    {
        super(null);
        // the carriage return puts the bars at the start of a fresh line
        commandText = "\r" + "||";
        // no packet code is appended (see CBusSender.send)
        sendPending = true;
        disableWaitReply(true);
    }

    @Override
    protected boolean matchesAck(String s)
    {
        // No reply is awaited, so no incoming line is treated as this request's ack or nack.
        return false;
    }

    @Override
    protected boolean matchesNack(String s)
    {
        return false;
    }
}
