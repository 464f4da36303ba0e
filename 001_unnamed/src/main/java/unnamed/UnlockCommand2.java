/*
 * Resolves an address path against the caller's directory and tries to release the advisory lock
 * on each object it names, sending one response per object.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;
import com.brinono.cgate.sys.ObjectSignature;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Releases an advisory lock on an object.
 * <br>
 * UNLOCK <object>
 */
public final class UnlockCommand2 extends Command
{
	public UnlockCommand2()
	{
		this.accessControl = new AccessLevel(3);
		setHelpText(new String[] {
			"Syntax:  UNLOCK <object>", 
			"Releases an advisory lock on this object."
			});
	}

	@Override
	public final boolean runCommand(AccessContext access, StringTokenizer st, Response out)
	{
		String path = nextArg(st);
		if (path == null)
		{
			out.respond(400, null);
			return false;
		}

		AddressParser p = new AddressParser();
		ApplicationList list;
		try
		{
			// Syntax errors give 400; objects that do not exist or cannot be parsed give 401 with
			// the path and the reason.
			list = AddressParser.resolve(access.getDirectory(), path, false, null);
		}
		catch (AddressSyntaxException e)
		{
			out.respond(400, e.getMessage());
			return false;
		}
		catch (DoesNotExistException e)
		{
			out.respond(401, path + " (" + e.getMessage() + ")");
			return false;
		}
		catch (AddressParseException e)
		{
			out.respond(401, path + " (" + e.getMessage() + ")");
			return false;
		}

		// A path that resolves to no objects is treated like a missing object, with code 401.
		if (list.items.size() <= 0)
		{
			out.respond(401, null);
			return false;
		}

		Enumeration<?> e = list.items.elements();

		// A failed unlock does not stop the loop, so each remaining object is still tried and
		// reported.
		while (e.hasMoreElements())
		{
			Address address = (Address)e.nextElement();
			if (address.unlock(access)) 
			{
				out.respond(226, null, address.signature.getDisplayName() + ": Unlocked.");
			}
			else
			{
				ObjectSignature signature = address.signature;
				// Unlike the success reply, the failure reply carries the object's signature.
				out.respond(426, signature, address.signature.getDisplayName() + ": Unlock failed.");
			}
		}
		return false;
	}
}
