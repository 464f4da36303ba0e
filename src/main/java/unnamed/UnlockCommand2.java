/*
 * Handles UNLOCK by resolving one address to a set of managed objects and asking each to release
 * its lock for the calling context. A missing argument or bad syntax gives 400. Unknown or
 * unparsable addresses and empty sets give 401. Each object then gets 226 or 426, tagged with its
 * name.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;

import java.util.Enumeration;
import java.util.StringTokenizer;

public final class UnlockCommand2 extends Command {  // UNLOCK
	
	public UnlockCommand2() {
		accessControl = new AccessLevel(3);
		setHelpText(new String[] {
				"Syntax:  UNLOCK <object>",
				"Releases an advisory lock on this object."
		});
	}

	/** Releases an advisory lock on this object. */
	@Override
	public final boolean execute(CommandContext context, StringTokenizer tok, CommandSession session) {

		String objectAddr;
		AddressSet set;
		ManagedObject object;
		
		// Only the first argument is used; later tokens are ignored.
		objectAddr = nextArg(tok);
		if (objectAddr == null) {
			session.setPendingResponse(400, null);
			return false;
		}
		
		try {
			set = AddressParser.resolveAddresses(context.getProjectName(), objectAddr, false, null);
		} catch (AddressSyntaxException e) {
			session.setPendingResponse(400, e.getMessage());
			return false;
		} catch (DoesNotExistException e) {
			session.setPendingResponse(401, objectAddr + " (" + e.getMessage() + ")");
			return false;
		} catch (AddressParseException e) {
			session.setPendingResponse(401, objectAddr + " (" + e.getMessage() + ")");
			return false;
		}
		
		if (set.items.size() <= 0) {
			session.setPendingResponse(401, null);
			return false;
		}

		Enumeration items;
		for (items = set.items.elements(); items.hasMoreElements(); ) {
			
			object = (ManagedObject)items.nextElement();
			if (object.unlock(context)) {
				session.setPendingResponseWithSource(226, null, object.log.getName() + ": Unlocked.");
			} else {
				// Unlike the success response, the failure response passes the object's log as its
				// source.
				session.setPendingResponseWithSource(426, object.log, object.log.getName() + ": Unlock failed.");
			}
		}
		return false;
	}
}
