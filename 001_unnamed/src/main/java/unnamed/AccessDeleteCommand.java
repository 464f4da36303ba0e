/*
 * Handles the ACCESS DELETE command. It reads a 1-based line number from the first argument token,
 * fetches the access control entries visible to the caller's context, and removes the entry at
 * that position. Failures are reported through the response with code 408.
 */
package unnamed;

import com.brinono.cgate.access.AccessControlException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;
import java.util.Vector;

public final class AccessDeleteCommand
    extends Command
{
    public AccessDeleteCommand()
    {
        accessControl = new AccessLevel(7);

        setDescription("Deletes an entry from the access control list");
        final String help[] = {
            "Syntax:  ACCESS DELETE <line-no>",
            "Deletes an entry from the access control list.",
            " <line-no> is the line number given from the ACCESS LIST command"
        };
        setHelpText(help);
    }


    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer st, Response response)
    {
        final boolean ok = false;
        // -1 marks a missing or non-numeric argument. It falls outside the accepted range 1..size,
        // so it ends in the invalid-line reply.
        int lineNo = -1;

        if (st.hasMoreTokens())
        {
            try
            {
                final String addr = st.nextToken();
                lineNo = Integer.parseInt(addr);
            }
            catch (final NumberFormatException ex)
            {
                lineNo = -1;
            }
        }

        Vector entries;

        try
        {
            entries = AccessControl.getEntriesFor(context);
        }
        catch (final AccessControlException ex)
        {
            final String msg = "Exception: " + ex.getMessage();
            response.respond(408, msg);
            return ok;
        }

        // An empty list is reported before the line number is checked, so any argument gets the
        // no-entries reply when nothing is listed.
        if (entries.size() > 0)
        {
            final int size = entries.size();

            if (lineNo <= 0 || lineNo > size)
            {
                response.respond(408, "Invalid line number");
                return ok;
            }
            else
            {
                // Converts from the 1-based number shown by ACCESS LIST to a 0-based index: with 5
                // entries, argument 3 selects elementAt(2), while 0 and 6 were already rejected
                // above.
                final AccessEntry entry = (AccessEntry) entries.elementAt(lineNo - 1);


                AccessControl.removeEntry(entry);
                ok(response);
                return ok;
            }
        }
        else
        {
            final String msg = "No access control entries";
            response.respond(408, msg);
            return ok;
        }
    }
}
