package unnamed;

import com.brinono.cgate.cbus.core.CBusUnitSpecification;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Looks up a Catalog Number, and returns the matching entries
 */
public final class CatalogLookupCommand extends BaseCommand {

    /**
     * Runs the command
     *
     * <CENTER><TABLE><TR><TH>Syntax</TH><TD><code>&lt;prefix&gt; &lt;suffix&gt;</code></TD></TR></TABLE></CENTER>
     * <DL><DT>&lt;prefix&gt;</DT><DD>Catalog Number prefix</DD></DL>
     * <DL><DT>&lt;suffix&gt;</DT><DD>Catalog Number suffix</DD></DL>
     *
     * @param context Not used.
     * @param args list of arguments
     * @param rsp response stream
     */
    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer args, Response rsp) {

        // Break apart command line:
        String prefix;
        String suffix;

        if (args == null) {
            rsp.send(400, null);
            return false;
        }

        if (args.hasMoreTokens()) {
            prefix = args.nextToken();
        } else {
            rsp.send(400, null);
            return false;
        }

        if (args.hasMoreTokens()) {
            suffix = args.nextToken();
        } else {
            rsp.send(400, null);
            return false;
        }

        // Run the lookup
        Vector foundEntries = null;

        try {
            // Any exception here leaves foundEntries null, so the reply is 408 followed by a
            // second 408 for no matches.
            foundEntries = CBusUnitSpecification.findCatalogEntries(prefix, suffix);
        } catch (Exception ce) {
            rsp.send(408, "Error occurred when getting the catalog number.");
        }

        // Found some?
        if (foundEntries != null && foundEntries.size() > 0) {
            CatalogEntry ce;

            for (final Enumeration e = foundEntries.elements(); e.hasMoreElements(); ) {
                ce = (CatalogEntry) e.nextElement();
                // Each matching entry goes out as its own 133 line.
                rsp.send(133, ce.toString());
            }
        } else {
            rsp.send(408, "No matching catalog numbers");
        }
        return false;
    }
}
