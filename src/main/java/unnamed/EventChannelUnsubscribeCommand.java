package unnamed;

import com.brinono.cgate.cmd.Command;

import java.io.PrintWriter;
import java.util.StringTokenizer;

/**
 * Unsubscribe from the event-channel specified on the current command connection.
 *
 * The first token should be the channel ID, all other parameters are ignored.
 *
 */

public final class EventChannelUnsubscribeCommand extends EventChannelCommand {

    /**
     * Create new instance of EventChannelUnsubscribeCommand
     *
     */
    public EventChannelUnsubscribeCommand()
    {
        super();
        super.accessControl = new AccessLevel(5);
        setName("Unsubscribe from event channel specified");
        setHelpText(new String[] {"event_channel unsub <event-channel>",
                "<event-channel> name of event channel",
                "Unsubscribe from event channel specified.",
                "see event_channel list for list of channels that are subscribe-able."});

    }

    @Override
    protected final boolean execute(CommandContext context, StringTokenizer st, CommandSession response)
    {
        // Prepare the arguments
        try {
            String channelName = getRequiredString(nextArg(st), response, "<event-channel>");
            checkNoExtraArgs(st, response);
            selectChannel(channelName, response);
        } catch (Command.ArgException argex) {
            return false;
        }

        // Remove the writer
        PrintWriter writer = getWriter(response);
        // False from removeWriter is reported as 201, not as an error.
        if (channel.removeWriter(writer)) {
            response.setPendingResponse(200, "removed");
        } else {
            response.setPendingResponse(201, "already unsubscribed");
        }

        return false;
    }

}
