package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.model.PP;
import com.brinono.cgate.tag.model.Unit;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Gets one or all parameters
 */
public final class GetParamCommand extends BaseCommand {

    /**
     * Runs the command
     *
     * <CENTER><TABLE><TR><TH>Syntax</TH><TD><code>&lt;address&gt; &lt;parameter-name&gt;</code></TD></TR></TABLE></CENTER>
     *
     * &lt;parameter-name&gt; may be '*' to request all parameters
     * of the addressed element(s)
     *
     * @param context access context
     * @param args list of arguments
     * @param rsp response stream
     */
    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer args, Response rsp) {
        // Break apart command line:
        String address;
        String paramName;

        if (args.hasMoreTokens()) {
            address = args.nextToken();
        } else {
            syntaxError(rsp);
            return false;
        }
        if (args.hasMoreTokens()) {
            paramName = args.nextToken();
        } else {
            syntaxError(rsp);
            return false;
        }
        final TagDatabase tagDatabase;
        // The database is chosen by directory and address; with no match nothing else runs.
        if ((tagDatabase = TagDatabases.findDatabase(context.getDirectory(), address)) == null) {
            rsp.send(440, "There is no tag database to perform this operation on");
            return false;
        }

        final Vector elements;
        try {
            // The address may match several elements, and each is reported in turn.
            elements = tagDatabase.findElements(address);
        } catch (TagAddressException tae) {
            rsp.send(401, tae.getMessage());
            return false;
        }

        if (elements.size() > 0) {
            // Go through them one by one
            for (final Enumeration e = elements.elements(); e.hasMoreElements(); ) {
                final Object el = e.nextElement();

                // What type of object?
                if (el instanceof Unit) {
                    final Unit u = (Unit) el;

                    // Dump parameter values
                    dumpParams(u, paramName, rsp);

                } else {
                    // A non-Unit element gives its own 401 line, while the other matches are still
                    // dumped.
                    rsp.send(401, "addressed object is not a Unit element");
                }
            }
        } else {
            rsp.send(401, "No matching Unit elements");
        }
        return false;
    }

    // ============================================================

    /** Outputs the values on a stream */
    private static void dumpParams(final Unit u, final String parameter, Response rsp) {

        // '*' selects every parameter; any other name must match getName exactly, including case.
        final boolean isWildcard = parameter.equals("*");

        final PP[] ppArray = u.getPP();

        // Check to see if the parameter exist in the array of PPs
        int resultCount = 0;

        for (int i = 0; i < ppArray.length; i++) {
            if (!isWildcard && !parameter.equals(ppArray[i].getName()))
                continue;
            // Every matching entry is sent, so duplicate names each produce a 315 line.
            rsp.send(315, ppArray[i].getName() + "=" + ppArray[i].getValue());
            resultCount++;
        }
        // Maybe the Unit doesn't have the parameter?
        if (resultCount <= 0)
            rsp.send(460, "Parameter not found");
    }
}
