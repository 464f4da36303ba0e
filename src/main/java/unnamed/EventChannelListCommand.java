/*
 * Lists the event channels. After rejecting any extra arguments, it serialises each channel
 * summary to JSON with a mapper from PPCommandFactory and queues it as a 130 response line. A
 * success report follows the last line.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.event_channel.EventChannelSummary;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.StringTokenizer;

/**
 * Print all available event channel types.
 *
 */
public final class EventChannelListCommand extends EventChannelCommand {

    /**
     * Create new instance of EventChannelListCommand
     *
     */
    public EventChannelListCommand()
    {
        super();
        super.accessControl = new AccessLevel(5);
        setName("List of subscribe-able event channel types");
        setHelpText(new String[] {"event_channel list",
                    "List of subscribe-able event channel types."});

    }

    /**
     * Execute run command.
     *
     */
    @Override
    protected final boolean execute(CommandContext context, StringTokenizer st, CommandSession response)
    {
        try {
            // Any token after the command makes checkNoExtraArgs throw, and the command stops
            // before listing anything.
            checkNoExtraArgs(st, response);
        } catch (Command.ArgException argex) {
            return false;
        }

        final ObjectMapper mapper = PPCommandFactory.newObjectMapper();

        for (EventChannelSummary summary : channels.getChannelSummaries()) {
            try {
                response.setPendingResponse(130, mapper.writeValueAsString(summary));
            } catch (JsonProcessingException jpex) {
                response.setPendingResponse(501, "json error: " + jpex.getMessage());
            }
        }

        reportSuccess(response);
        return false;
    }
}
