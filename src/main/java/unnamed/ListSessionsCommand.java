/*
 * Lists each open programming session in the registry as a 121 response. When the registry is null
 * or empty it sends a single 122 instead.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

public final class ListSessionsCommand extends FilteredCommand
{
    @Override
    protected final boolean execute(final CommandContext commandContext, final StringTokenizer stringTokenizer, final CommandSession commandSession) {
        final CommandSession commandSession2 = commandSession;
        final Hashtable sessions;
        if ((sessions = ProgrammingRegistry.getRegistry()) != null && sessions.size() > 0) {
            final Enumeration elements = sessions.elements();
            while (elements.hasMoreElements()) {
                final UnitProgrammer element;
                final String databasePath = (element = (UnitProgrammer)elements.nextElement()).getDatabasePath();
                // The name field carries the programmer's address, and the address field carries
                // the lock owner of its database path.
                commandSession2.setPendingResponse(121, "name=" + element.getAddress() + " address=" + PpLockManager.getLockOwner(databasePath));
            }
        }
        else {
            commandSession2.setPendingResponse(122, "no open sessions");
        }
        return false;
    }
}
