package unnamed;

import com.brinono.cgate.cmd.Command;

import java.io.PrintWriter;

/**
 * Parent class for all event channel commands.
 *
 */
public abstract class EventChannelCommand extends Command {

    /**
     * The collection of all channels.
     */
    DeployQueueChannels channels = DeployQueueChannelsHolder.getInstance();

    /**
     * The selected channel.
     */
    EventChannel channel = null;

    /**
     * Create a new EventChannelCommand with access level 5.
     */
    public EventChannelCommand()
    {
        super();
        // Subclasses repeat this assignment, so the level they set is the one that applies.
        super.accessControl = new AccessLevel(5);
    }

    /**
     * Select the channel specified by name, will throw an ArgException on failure.
     *
     * @param channelName The channel name.
     * @param response The CommandSession.
     * @throws Command.ArgException when the channel specified is not found.
     */
    protected final void selectChannel(String channelName, CommandSession response) throws Command.ArgException
    {
        // Stores the lookup in the field even on failure, so channel is null after a failed
        // select.
        channel = channels.getChannel(channelName);
        if (channel == null) {
            // Both a 451 and a syntax-error response are written before throwing.
            response.setPendingResponse(451, "channel does not exist.");
            response.setPendingResponse(400, "Invalid parameter for <channel-type>: " + channelName);
            throw new Command.ArgException(this);
        }
    }

    /**
     * Get the response writer if the writer is a PrintWriter else return null.
     *
     * This will always return the actual class of writer if it is a PrintWriter.
     *
     * @param responseWriter The session to extract the writer.
     * @return The writer if PrintWriter else null
     */
    protected static PrintWriter getWriter(CommandSession responseWriter)
    {
        // Returns null for a null response or a non-PrintWriter writer; callers pass the result on
        // unchecked.
        if (responseWriter != null) {
            if (responseWriter.getWriter() instanceof PrintWriter) {
                return (PrintWriter)responseWriter.getWriter();
            }
        }

        return null;
    }

}
