/*
 * Reports API version entries from SettingsLookup, one 138 response per entry, with change details
 * when asked.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.Iterator;
import java.util.StringTokenizer;

public final class ApiVersionCommand extends Command {

    public ApiVersionCommand() {
        super();

        accessControl = new AccessLevel(2);
        String[] help = new String[3];

        help[0] = "Syntax:  APIVER [details]";
        help[1] = "Return the API Version for the C-Gate server.";
        help[2] = " adding \"details\" gives last API chaned details";
        setHelpText(help);

    }



    @Override
    protected final boolean execute(CommandContext context, StringTokenizer args, CommandSession session) {
        KeyValueChange change;
        boolean details;
        Iterator iterator;
        details = false;
        // Only the first argument is read. Details are turned on only when it equals "details", in
        // any case; any other word or no argument leaves them off.
        if (args.hasMoreTokens()) {
            details = args.nextToken().equalsIgnoreCase("details");
        }
        iterator = SettingsLookup.iterator();
        while (iterator.hasNext()) {
            change = (KeyValueChange) iterator.next();
            // Each entry queues its own 138 line, so the reply has as many lines as SettingsLookup
            // yields.
            session.setPendingResponse(138, change.format(details));
        }
        return (false);

    }

}
