package unnamed;

import com.brinono.cgate.cmd.Command;

import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Subscribe to the event-channel specified on the current command connection.
 *
 * The first token should be the channel ID, all other parameters are ignored.
 *
 */

public final class EventChannelSubscribeCommand extends EventChannelCommand {

    /**
     * Create new instance of EventChannelSubscribeCommand
     *
     */
    public EventChannelSubscribeCommand() {
        super();
        super.accessControl = new AccessLevel(5);
        setName("Subscribe to event channel specified");
        setHelpText(new String[]{"event_channel sub <event-channel>",
                "<event-channel> name of event channel",
                "Subscribes to event channel specified.",
                "see event_channel list for list of channels that are subscribe-able."});

    }

    @Override
    protected final boolean execute(CommandContext context, StringTokenizer st, CommandSession response)
    {
        // Prepare the arguments
        try {
            // Exactly one argument is required; the channel name is taken from it.
            String channelName = getRequiredString(nextArg(st), response, "<event-channel>");
            checkNoExtraArgs(st, response);
            selectChannel(channelName, response);
        } catch (Command.ArgException argex) {
            return false;
        }

        // Add the writer unless it is already subscribed
        PrintWriter writer = getWriter(response);
        // Writers are held weakly so a closed connection's writer can be collected without
        // unsubscribing; a cleared reference never matches a live writer.
        boolean subscribed = false;
        Iterator iterator = channel.writers.iterator();
        while (iterator.hasNext()) {
            // Identity comparison: the same connection's writer counts as subscribed, an equal but
            // different one does not.
            if (writer == ((WeakReference) iterator.next()).get()) {
                subscribed = true;
                break;
            }
        }
        if (!subscribed) {
            // A null writer from getWriter is also stored here.
            channel.writers.add(new WeakReference<>(writer));
            response.setPendingResponse(200, "added");
        } else {
            response.setPendingResponse(201, "already subscribed");
        }

        return false;
    }

}
