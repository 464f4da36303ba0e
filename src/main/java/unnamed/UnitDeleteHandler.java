package unnamed;

import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.tag.TagUpdateException;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Does the work of "dbupdate &lt;address&gt; [unitdelete]": updates the tag database from every
 * running network or unit the address matches (with "unitdelete", tag entries of units the network
 * no longer has are removed), one 200 or 408 line each, and sends the differences met on the way.
 */
final class UnitDeleteHandler implements ValidationReport {

    private final DbUpdateCommand owner;
    private CommandSession session;

    UnitDeleteHandler(DbUpdateCommand owner) {
        this.owner = owner;
    }

    /**
     * This always returns false, even when every update succeeded. Results are reported only
     * through the pending responses.
     */
    final boolean execute(CommandContext context, StringTokenizer st, CommandSession session) {
        this.session = session;
        if (!st.hasMoreTokens()) {
            Command.reportError(session);
            return false;
        }
        String addressPort = st.nextToken();
        // Any other second word is ignored and leaves delete mode off.
        boolean isDelete = false;
        if (st.hasMoreTokens())
            isDelete = st.nextToken().equalsIgnoreCase("unitdelete");

        // The tag database is resolved before the address is parsed, so a missing database is
        // reported first.
        TagDatabase db = ComponentLoader.resolveNetwork(context.getProjectName(), addressPort);
        if (db == null) {
            TagDatabaseCommand.reportNoTagDatabase(session);
            return false;
        }

        AddressSet set;
        try {
            // On an argument error the command ends without writing a response line here.
            set = owner.resolveAddress(addressPort, session, "address", context, false, null);
        } catch (Command.ArgException e) {
            return false;
        }

        boolean matched = false;
        // Items that are neither networks nor units are skipped and do not count as matches.
        for (Enumeration e = set.items.elements(); e.hasMoreElements();) {
            Object o = e.nextElement();
            if (o instanceof NetworkNode) {
                NetworkNode node = (NetworkNode) o;
                matched = true;
                try {
                    // Passing this as the report sink makes add forward each issue to the session
                    // as it is found.
                    db.updateNetwork(node, this, isDelete);
                    session.setPendingResponse(200, node.getNetworkAddress());
                } catch (TagUpdateException ex) {
                    session.setPendingResponse(408, node.getNetworkAddress() + " (" + ex.getMessage() + ")");
                }
            } else if (o instanceof CBusUnit) {
                CBusUnit unit = (CBusUnit) o;
                matched = true;
                try {
                    // Unit updates take no delete flag, so "unitdelete" only affects network
                    // matches.
                    db.updateUnit(unit.getNetwork(), unit, this);
                    session.setPendingResponse(200, unit.log.getShortPath());
                } catch (TagUpdateException ex) {
                    session.setPendingResponse(408, unit.log.getShortPath() + " (" + ex.getMessage() + ")");
                }
            }
        }
        if (!matched)
            session.setPendingResponse(401, addressPort);
        return false;
    }

    @Override
    public final void add(ValidationIssue issue) {
        issue.sendTo(session);
    }
}
