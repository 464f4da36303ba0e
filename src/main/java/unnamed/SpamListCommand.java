package unnamed;

import com.brinono.cgate.cmd.Command;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public final class SpamListCommand extends Command {

    public SpamListCommand() {
        super();

        String[] help = new String[2];

        accessControl = new AccessLevel(5);
        name = "List active generation sessions.";
        help[0] = "syntax: TEST_SPAM LIST";
        help[1] = "List active generation sessions.";
        setHelpText(help);

    }

    @Override
    protected final boolean execute(CommandContext context, StringTokenizer args, CommandSession session) {
        Vector trackers;
        SpamSession spamSession;
        Date date;
        // Extra arguments are rejected with an error response.
        if (args.hasMoreTokens()) {
            reportError(session);
            return (false);
        }
        trackers = SpamSession.getSessions();
        // The 350 reply is only sent for an empty list; non-empty lists produce one 300 line per
        // session.
        if (trackers.size() == 0) {
            session.setPendingResponse(350, "no active spam sessions.");
        }
        String output;

        for (Iterator it = trackers.iterator(); it.hasNext(); ) {
            spamSession = (SpamSession) it.next();

            output = "id=" + spamSession.getId();
            output += " type=" + (spamSession.getReader()).getType();
            output += " network=" + (spamSession.getReader()).network;
            date = spamSession.getStartTime();
            if (date != null)
                output += " started=" + formatDate(date);
            else
                output += " started=";
            output += " interval=" + spamSession.getInterval();
            output += " max=" + spamSession.getLimit();
            output += " current=" + spamSession.getCount();
            session.setPendingResponse(300, output);
        }
        // Returns false on success as well, like the other commands here.
        return (false);

    }

    private static String formatDate(Date date) {
        SimpleDateFormat format;

        if (date != null) {
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            format = new SimpleDateFormat("yyyyMMdd-HHmmss");
            return (format.format(date));
        }
        return ("");
    }


}
