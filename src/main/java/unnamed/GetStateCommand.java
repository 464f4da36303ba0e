/*
 * Implements a command that resolves its one address argument within the session's project and
 * calls onReset on each CBusNetwork among the resolved objects. A syntax error replies 400, and
 * parse errors and an empty result reply 401. Success is reported once, after the loop.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;

import java.util.Enumeration;
import java.util.StringTokenizer;

public final class GetStateCommand extends Command
{
	public GetStateCommand()
	{
		accessControl = new AccessLevel(2);

		String[] helpLines = {
			"syntax: GETSTATE <network-name>",
			"Returns the status (as a series of events) for all devices",
			"on network <network-name>." };

		setHelpText(helpLines);
	}

	@Override
	protected final boolean execute(CommandContext context, StringTokenizer st,
	    CommandSession session)
	{
		String unitList;

		// A missing argument gets the generic error reply before any resolution is tried.
		if ((unitList = nextArg(st)) == null)
		{
			reportError(session);
			return false;
		}

		AddressSet atoms;
      try 
      {
			atoms = AddressParser.resolveAddresses(context.getProjectName(), unitList, false, null);
      }
		catch (AddressSyntaxException e)
		{
			 session.setPendingResponse(400, e.getMessage());
			 return false; // command is done
		}
		catch (DoesNotExistException e)
		{
			session.setPendingResponse(401, unitList + " (" + e.getMessage() + ")");
			return false;
		}
		catch (AddressParseException e)
		{
			session.setPendingResponse(401, unitList + " (" + e.getMessage() + ")");
			return false;
		}

		// here, ensure that all networks are given GET State requests

		if (atoms.items.size() <= 0)
		{
			session.setPendingResponse(401, null);
			return false; // end of command.
		}

		Enumeration elms = atoms.items.elements();

		ManagedObject mo;
		CBusNetwork cbn;

		while (elms.hasMoreElements() == true)
		{
			mo = (ManagedObject)elms.nextElement();

			// Objects of any other type in the set are skipped without changing the reply.
			if (mo instanceof CBusNetwork)
			{
				cbn = (CBusNetwork)mo;
				cbn.onReset();
			}
		}

		// Success is reported even when none of the resolved objects was a network.
		reportSuccess(session);
		return false; // end of command
	}
}
