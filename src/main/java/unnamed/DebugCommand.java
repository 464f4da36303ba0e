/*
 * Implements a DEBUG command that resolves one object id and replies with that object's debug
 * lines. The constructor sets access level 5 and the help text. execute reads one argument and
 * resolves it. It then sends one 300 response per debug string when the object provides them, or a
 * 408 response when it does not or nothing resolved.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.Iterator;
import java.util.StringTokenizer;

public final class DebugCommand extends Command {

    public DebugCommand() {
        super();
        if (VersionInfo.isPrerelease()) {
            this.accessControl = new AccessLevel(5);
        } else {
            this.accessControl = new AccessLevel(5);
        }
        setHelpText(new String[]{"syntax: DEBUG <object-id>", "Gather debugging information about an object.", "<object-id> must resolve to an object."});
    }

    @Override
    protected final boolean execute(CommandContext context, StringTokenizer opts, CommandSession out) {
        String curId;
        AddressSet addrs;
        try {
            curId = nextArg(opts);
            addrs = resolveAddress(curId, out, "<object>", context, false, null);
        } catch (ArgException ex) {
            // An unreadable or unresolvable argument ends the command here, before any response is
            // queued.
            return false;
        }
        if (addrs.items.size() > 0) {
            // Only the first resolved object is inspected, even when the id resolves to several.
            ManagedObject m = addrs.get(0);
            if (m instanceof DebugStringsProvider) {
                Iterator enu = ((DebugStringsProvider) m).getDebugStrings().iterator();
                while (enu.hasNext()) {
                    out.setPendingResponse(300, (String) enu.next());
                }
            } else {
                out.setPendingResponse(408, "Object is not debuggable.");
            }
        } else {
            out.setPendingResponse(408, "Object does not exist.");
        }
        // Returns false on every path; all output goes through the pending responses set on out.
        return false;
    }
}
