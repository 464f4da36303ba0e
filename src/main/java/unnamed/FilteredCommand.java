package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.ArrayList;
import java.util.Iterator;

public class FilteredCommand extends Command {


    public FilteredCommand() {
        // Subclasses that do not override it run at access level 7.
        accessControl = new AccessLevel(7);
    }

    /**
     * Send any data lines over to the session.
     */
    static void sendLines(CommandSession session, ArrayList linesOut) {
        int numLines = linesOut.size();
        if (numLines > 0) {
            for (int i = 0; i < numLines; i++) {
                session.setPendingResponse(462, (String) linesOut.get(i));
            }
        }
    }

    /**
     * Removes the first 'all' flag from the list and returns whether it was found.
     */
    static boolean consumeAllFlag(ArrayList groupList) {
        boolean found = false;
        for (Iterator i = groupList.iterator(); i.hasNext(); ) {
            String item = (String) i.next();
            if (item.equalsIgnoreCase("all")) {
                found = true;
                // Only the first "all" is removed; any later copies stay in the list as groups.
                i.remove();
                break;
            }
        }
        return found;
    }
}
