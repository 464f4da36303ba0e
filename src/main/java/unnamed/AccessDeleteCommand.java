/*
 * Handles ACCESS DELETE by reading a 1-based line number from the arguments, fetching the
 * context's rule list from AccessControlList and removing the entry at that position. A missing
 * list, an empty list or an out-of-range number each set a 408 response instead.
 */
package unnamed;

import com.brinono.cgate.access.AccessControlException;
import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;
import java.util.Vector;

public final class AccessDeleteCommand extends Command {
    
    public AccessDeleteCommand() {
        super();
        this.accessControl = new AccessLevel(4);
        this.name = "Deletes an entry from the access control list";
        this.setHelpText(new String[] {
            "Syntax:  ACCESS DELETE <line-no>",
                    "Deletes an entry from the access control list.",
                    " <line-no> is the line number given from the ACCESS LIST command"
        });
    }
    
    @Override
    protected final boolean execute(CommandContext context, StringTokenizer args, CommandSession session) {
        int lineNo, size;
        Vector entries;
        
        // -1 marks a missing or non-numeric argument, so it fails the range check below in the
        // same way as 0.
        lineNo  = -1;
        
        if (args.hasMoreTokens()) {
            try {
                lineNo = Integer.parseInt(args.nextToken());
            } catch (NumberFormatException e) {
                lineNo = -1;
            }
        }
        
        try {
            entries = AccessControlList.rulesFor(context);
        } catch (AccessControlException e) {
            session.setPendingResponse(408, "Exception: " + e.getMessage());
            return false;
        }
        if (entries.size() <= 0) {
            session.setPendingResponse(408, "No access control entries");
            return false;
        }
        
        size = entries.size();
        if (lineNo <= 0 || lineNo > size) {
            session.setPendingResponse(408, "Invalid line number");
            return false;
        }
        
        AccessControlList.removeRule((AccessEntry)entries.elementAt(lineNo - 1));
        
        this.reportSuccess(session);
        return false;
    }
}
