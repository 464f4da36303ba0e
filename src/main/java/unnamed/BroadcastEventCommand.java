/*
 * Handles the BROADCAST_EVENT command, which takes an event class and optional text, logs them as
 * a system event under the caller's name and publishes the same text to the change log. The
 * constructor sets the access level and help text; execute does the work for each call.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.SysEvent;

import java.util.StringTokenizer;

/**
 * Command that allows the ability to send a event to
 * the event port and the status change port.
 */
final class BroadcastEventCommand extends Command
{

    BroadcastEventCommand()
    {
        // The command requires access level 3.
        accessControl = new AccessLevel(3);
        setHelpText(new String[] {
                                    "Syntax:  BROADCAST_EVENT SP event-class [event-text]",
                                    "Send a broadcast event to the event and status change ports.",
                                    " event-class is the class of this event.",
                                    " event-text (optional) is the text that will be sent as an event."
                                    }
                                );
    }

    /**
     *
     * @param context
     * @param tokens
     * @param session
     * @return boolean
     */
    @Override
    protected final boolean execute(CommandContext context, StringTokenizer tokens, CommandSession session)
    {
        // With no event class token the command only reports an error, and nothing is logged or
        // published.
        if (tokens.hasMoreElements())
        {
            String eventClass = tokens.nextToken();
            String eventText = getRestOfLine(tokens);
            // The context's "name" property names the logger, falling back to "cmd".
            String source = context.getProperty("name","cmd");
            AppLogger logger = new AppLogger();
            logger.setName(source);
            SysEvent.logEvent(3,703,logger,"broadcast_event "+eventClass+" "+eventText);

            // The text is identical to the logged one, e.g. class "alarm" with text "door open"
            // gives "broadcast_event alarm door open".
            LoadChangeLog.publish("broadcast_event "+eventClass+" "+eventText);
            reportSuccess(session);
        }
        else reportError(session);
        // Returns false on both the success path and the error path.
        return false;
    }

}
