/*
 * Implements the 'dbvalidate' command. It takes one address argument, finds the tag database for
 * that address, and looks up every object that matches it along with each object's Castor
 * descriptor. Each object is then checked with Castor's Validator. A valid object is reported as
 * 233 and an invalid one as 445, with the exception message and location. A missing argument, no
 * database, a failed lookup, no matches or a null object or descriptor each end the command with
 * an error response.
 */
package unnamed;

import com.brinono.cgate.tag.TagAddressException;

import java.util.StringTokenizer;
import java.util.Vector;

import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.exolab.castor.xml.XMLClassDescriptor;

/**
 * Command 'dbvalidate': validates the tag database objects matching an address
 */
public final class DbValidateCommand extends TagDatabaseCommand {

    /**
     * Sets access level 3 and registers this instance with CommandDispatcher under the name
     * "dbvalidate".
     */
    public DbValidateCommand() {

        accessControl = new AccessLevel(3);
        CommandDispatcher.register("dbvalidate", this);
    }

    /**
     * impl.
     */
    @Override
    public final boolean execute(CommandContext context, StringTokenizer st, CommandSession response) {

        // syntax check
        String addressPort = nextArg(st);
        // Without an address there is nothing to look up, so the syntax error is reported before
        // any database access.
        if (addressPort == null) {
            reportError(response);
            return false;
        }

        // proxy and test
        TagDatabase db = ComponentLoader.resolveNetwork(context.getProjectName(), addressPort);
        if (db == null) {
            reportNoTagDatabase(response);
            return false;
        }

        // collect the matching objects and their descriptors
        Vector objects = new Vector();
        Vector descriptors = new Vector();
        try {
            // Fills objects and descriptors side by side, so the descriptor at index i belongs to
            // the object at index i; the loop below relies on that pairing.
            db.lookup(addressPort, objects, descriptors);
        } catch (TagAddressException ex) {
            response.setPendingResponse(401, ex.getMessage());
            return false;
        }

        // test the resultant set of objects to setup response data
        int size = objects.size();
        if (size <= 0) {
            response.setPendingResponse(401, "No match");
            return false;
        }

        // create the castor validator once and validate each instance
        Validator v = new Validator();
        for (int cnt = 0; cnt < objects.size(); cnt++) {
            Object object = objects.get(cnt);
            XMLClassDescriptor descriptor = (XMLClassDescriptor) descriptors.get(cnt);
            // A null at any index stops the loop with 401, so any later objects are never
            // validated.
            if (descriptor == null || object == null) {
                response.setPendingResponse(401, "Not available");
                return false;
            }

            // invoke castors validation logic
            try {
                v.validate(object);
                response.setPendingResponse(233, descriptor.getXMLName() + ": " + "Valid");
            } catch (ValidationException e) {
                // Catching the exception per object lets one invalid object be reported without
                // stopping validation of the rest.
                response.setPendingResponse(445, descriptor.getXMLName() + ": " + "Invalid: " + e.getMessage() + " at: " + e.getLocation());
            }
        }

        return false;
    }
}
