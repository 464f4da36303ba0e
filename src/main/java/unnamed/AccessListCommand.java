/*
 * Lists the access control entries that apply to the command's context. AccessControlList supplies
 * them, and execute queues one 135 response per entry, or a single 408 response when the lookup
 * throws or returns nothing.
 */
package unnamed;

import com.brinono.cgate.access.AccessControlException;
import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;
import java.util.Vector;

public final class AccessListCommand extends Command {

    public AccessListCommand() {

        // Only sessions at access level 4 may run this command.
        this.accessControl = new AccessLevel(4);
        this.name = "List current access control entries";
        this.setHelpText(new String[]{
                "Syntax:  ACCESS LIST",
                this.name
        });
    }

    @Override
    protected final boolean execute(CommandContext commandcontext, StringTokenizer tok, CommandSession cmdSession) {
        Vector accessEntries = null;
        try {
            accessEntries = AccessControlList.rulesFor(commandcontext);
        } catch (AccessControlException access_exp) {
            cmdSession.setPendingResponse(408, "Exception: " + access_exp.getMessage());
            return false;
        }

        // An empty list gets a 408 message rather than no output at all.
        if (accessEntries.size() <= 0) {
            cmdSession.setPendingResponse(408, "No access control entries");
            return false;
        }

        for (int i = 0; i < accessEntries.size(); i++) {
            AccessEntry anEntry = (AccessEntry) accessEntries.get(i);
            // Numbering is one-based, so the first entry prints as line=1.
            cmdSession.setPendingResponse(135, "line=" + Integer.toString(i + 1) +
                    " entry=" + anEntry.toString());
        }
        return false;
    }
}
