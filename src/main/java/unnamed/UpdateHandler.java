package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.tag.TagUpdateException;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * implements a simplified single-pass update only handler
 */
final class UpdateHandler implements Visitable {

    private Response response;
    private DbUpdateCommand owner;

    /**
     * A fresh handler is built for each command run, so no state is shared between calls.
     */
    UpdateHandler(DbUpdateCommand owner) {
        this.owner = owner;
    }

    /**
     * main execution path for the command, updates the tag database for every
     * network or unit matched by the address and reports each result
     */
    public final boolean updateUnits(AccessContext context, StringTokenizer st, Response response) {

        // query for db instance
        String addressPort = null;
        TagDatabase db = null;
        // The address argument is required; with none, a syntax error is reported.
        if (!st.hasMoreElements()) {
            BaseTagCommand.syntaxError(response);
            return false;
        }

        addressPort = st.nextToken();

        // if the next element exists, and its unitdelete, we're in update delete mode
        boolean isDelete = false;
        // Any other second token is consumed and ignored, leaving delete mode off.
        if (st.hasMoreElements())
            isDelete = st.nextToken().equalsIgnoreCase("unitdelete");

        // fail fast if database doens't exist
        db = TagDatabases.find(context.getDirectory(), addressPort);
        // The database is checked before address parsing, so a missing database reports 440 even
        // for a bad address.
        if (db == null) {
            BaseTagCommand.reportNoDatabase(response);
            return false;
        }

        // perform the addressing operation to bind the C-Bus objects
        ApplicationList list = null;
        AddressParser parser = new AddressParser();
        // Syntax errors map to 400; unknown or unparseable addresses map to 401 and include the
        // address text.
        try {
            list = parser.resolve(context.getDirectory(), addressPort, false, null);
        } catch (AddressSyntaxException ex) {
            response.add(400, ex.getMessage());
            return false;
        } catch (DoesNotExistException ex) {
            response.add(401, addressPort + " (" + ex.getMessage() + ")");
            return false;
        } catch (AddressParseException ex) {
            response.add(401, addressPort + " (" + ex.getMessage() + ")");
            return false;
        }

        // there must be at least one element in the return value list, or the command has failed
        if (list.items.size() <= 0) {
            response.add(401, addressPort);
            return false;
        }

        // Per-object results go through a separate stream that is closed only after the loop, so
        // one failure does not stop the remaining updates.
        Response replyStream = new Response(response);

        // set once a network or unit was matched
        boolean project = false;
        boolean unit = false;

        // iterate over the enumeration, query and validate the resultant address objects
        Enumeration e = list.items.elements();
        // Matches that are neither networks nor units are skipped silently.
        while (e.hasMoreElements()) {
            // cast each object to a base address  object
            Address addressObj = (Address) e.nextElement();
            if (addressObj instanceof CBusBaseNetwork) {

                // if its a network, carry out the update
                CBusBaseNetwork group = (CBusBaseNetwork) addressObj;
                project = true;
                try {
                    // Unit delete mode applies only to network updates; unit updates use a
                    // separate overload with no delete flag.
                    db.update(group, this, isDelete, false);
                    replyStream.add(200, group.text.format());

                } catch (TagUpdateException ex) {
                    replyStream.add(408, group.text.format() + "(" + ex.getMessage() + ")");
                }

            } else if (addressObj instanceof CBusUnit) {
                CBusUnit unitObj = (CBusUnit) addressObj;
                unit = true;

                // as with networks, carry out the update for the unit within its network
                CBusBaseNetwork group = unitObj.getNetwork();
                try {
                    db.update(group, unitObj, this);
                    replyStream.add(200, unitObj.text.format());
                } catch (TagUpdateException ex) {
                    replyStream.add(408, unitObj.text.format() + "(" + ex.getMessage() + ")");
                }
            }
        }

        // if nothing matched a network or unit, 401 is returned
        if (!project && !unit) {
            // An empty 401 is sent when the list held only unsupported kinds of object.
            replyStream.add(401, "");
        }

        // complete the response stream
        replyStream.complete();
        // Returns false on both success and failure; the outcome is carried by the response codes.
        return false;
    }

    /**
     * impl. Visitable i/f
     */
    @Override
    public final void visit(TagVisitor visitor) {
        // dispatch null response in this case (no status notify)
        visitor.handle(null);
    }
}
