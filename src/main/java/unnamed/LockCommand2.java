/*
 * Handles the LOCK command. It takes one argument, resolves it to a set of managed objects within
 * the context's project, and tries to lock each object for the context. Argument and resolution
 * failures stop with a 400 or 401 response. Otherwise each object gets one response reporting
 * either success or the current holder. Every path returns false.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;

import java.util.Enumeration;
import java.util.StringTokenizer;

public final class LockCommand2 extends Command {

    public LockCommand2() {
        this.accessControl = new AccessLevel(3);
        this.setHelpText(new String[]{
                "Syntax:  LOCK <object>",
                "Sets an advisory lock on this object. If a lock is set, then",
                "you must assume that the object is likely to be modified by the",
                "holder of the lock.  Locks are released when sessions end, or after",
                "a LOGIN command or with the use of UNLOCK."});
    }

    @Override
    public final boolean execute(CommandContext context, StringTokenizer tokenizer, CommandSession commandSession) {
        String object = nextArg(tokenizer);
        if (object == null) {
            // No argument was given, so it responds 400 with no detail.
            commandSession.setPendingResponse(400, null);
            return false;
        }

        AddressSet addr = null;
        try {
            // Syntax errors map to 400. Missing objects and other parse failures map to 401,
            // carrying the object text and the exception message.
            addr = AddressParser.resolveAddresses(context.getProjectName(), object, false, null);
        }
        catch (AddressSyntaxException e) {
            commandSession.setPendingResponse(400, e.getMessage());
            return false;
        }
        catch (DoesNotExistException e) {
            commandSession.setPendingResponse(401, object + " (" + e.getMessage() + ")");
            return false;
        }
        catch (AddressParseException e) {
            commandSession.setPendingResponse(401, object + " (" + e.getMessage() + ")");
            return false;
        }

        // An address that resolves to no objects is reported as 401.
        if (addr.items.size() <= 0) {
            commandSession.setPendingResponse(401, null);
            return false;
        }

        for (Enumeration<ManagedObject> objects = addr.items.elements(); objects.hasMoreElements(); ) {
            ManagedObject mObject = objects.nextElement();
            // lock returns null when this context obtains the lock, and otherwise the user already
            // holding it, giving 225 or 425 for that object. A held object does not stop the loop.
            String user = mObject.lock(context);
            if (user == null) {
                commandSession.setPendingResponse(225, mObject.log.getPath() + ": Locked.");
                continue;
            }
            commandSession.setPendingResponse(425, mObject.log.getPath() + ":" + " Already locked by: " + user);
        }
        return false;
    }
}
