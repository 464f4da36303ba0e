/*
 * Handles LOCK at access level 3. It resolves the object specifier against the caller's directory
 * with AddressParser, then asks every resolved Address to lock itself for the calling context.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;

import java.util.Enumeration;
import java.util.StringTokenizer;

final
public class LockCommand2 extends Command {

	public LockCommand2() {
		accessControl = new AccessLevel(3);
		setHelpText(new String[] {
		"Syntax:  LOCK <object>",
		"Sets an advisory lock on this object. If a lock is set, then",
		"you must assume that the object is likely to be modified by the",
		"holder of the lock.  Locks are released when sessions end, or after",
		"a LOGIN command or with the use of UNLOCK."
		});
	}

	@Override
	final
	public boolean runCommand(AccessContext context,
				  StringTokenizer st,
				  Response r
				  ) {

		String	specifier = nextArg(st);

		// A missing specifier answers 400 with no text.
		if (specifier == null) {
			// lock should specify what to lock
			r.addLine(400, null);
			return false;
		}

		AddressParser	parser = new AddressParser();
		ApplicationList  al = null;

		// Syntax errors answer 400 with the parser message, and nonexistent or unparsable
		// specifiers answer 401 naming the specifier.
		try {
			al = parser
				.resolve(context.getDirectory(), specifier, false, null);
		} catch (AddressSyntaxException ee) {
			r.addLine(400, ee.getMessage());
			return false;
		} catch (DoesNotExistException spce) {
			r.addLine(401, specifier + " (" + spce.getMessage() + ")");
			return false;
		} catch (AddressParseException ape) {
			r.addLine(401, specifier + " (" + ape.getMessage() + ")");
			return false;
		}

		// A specifier that resolves to nothing also answers 401.
		if (	al.objects.size() <= 0) {
			// no objects found

			r.addLine(401, null);
			return false;
		}

		for (Enumeration en = al.objects.elements(); en.hasMoreElements(); ) {

			Address	addr = (Address)en.nextElement();
			String	error = null;
			// lock returns null on success or a non-null string, which is reported as the current
			// holder with 425. Each address gets its own line, so one request can produce a mix of
			// 225 and 425 lines.
			error = addr.lock(context);

			if (error == null) {
				r.addLine(225, addr.signature.getDisplayName() + ": Locked.");
			} else {
				r.addLine(425, addr.signature.getDisplayName() + ": Already locked by: " + 
					error);
			}
		}

		return false;
	}
}
