/*
 * Handles the NET CHECKUNIT command: it parses a network address and an optional unit list, runs
 * an unravel check on each matched NetworkNode through unravelUnitsAndRecord with false as its
 * third argument, and turns each returned UnravelState into a 120 response line naming the
 * address. Argument errors stop before any network is touched, and a network failure is reported
 * as 408 without stopping the other networks.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cmd.Command;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Command allowing the user to find out whether an unravel is NECESSARY or not.
 */
public final class CheckUnitCommand extends Command
{
	/**
	 * Create a new CheckUnitCommand.
	 */
	public CheckUnitCommand()
	{
		accessControl = new AccessLevel(4);
		name = "Test a unit address to see whether an unravel is required";
		setHelpText
		(
		    new String[]
		    {
		        "syntax: NET CHECKUNIT <net-address> <unit-address>",
		        "Test a unit address to see if an unravel is required.",
		        " <net-address> is a valid network address.",
		        " <unit-address> is a valid unit address, or * for all units"
		    }
		);
	}

	/**
	 * Implementation of Command.execute().
	 */
	@Override
	protected final boolean execute
	(CommandContext			context,
	 StringTokenizer args,
	 CommandSession session
	)
	{
		List networks;
		Vector unitList;

		try
		{
			// Get the network address
			String netStr = nextArg(args);

			networks = getObjectList(netStr, session, "<network>", context);

			// An address that matches no network gives a 401 with no text, and the unit list is
			// then never parsed.
			if(networks.size() == 0)
			{
				session.setPendingResponse(401, null);
				return false;
			}

			// Get the unit address list
			String unitStr = nextArg(args);

			// A missing unit argument or "*" leaves the list null, which is passed straight to
			// unravelUnitsAndRecord for all units; any other value is parsed by getByteList with
			// each address limited to 0..255.
			unitList = ((unitStr == null) || (unitStr.equals("*"))) ? null : getByteList(unitStr, session,
			        "<addresses>", 0, 255);

			checkNoExtraArgs(args, session);
		}

		catch(ArgException e)
		{
			return false;
		}

		// Create a handler for the unravel check
		Address mmiHandler = new Address(session);

		Iterator i = networks.iterator();

		while(i.hasNext())
		{
			NetworkNode node = (NetworkNode) i.next();

			try
			{
				HashMap results = node.unravelUnitsAndRecord(mmiHandler, unitList, false);

				// An empty result map is reported as success for that network, and the loop moves
				// on to the next one.
				if(results.size() == 0)
				{
					reportSuccess(session);
					continue;
				}

				Iterator itor = results.entrySet().iterator();

				while(itor.hasNext())
				{
					Map.Entry entry = (Map.Entry) itor.next();
					UnravelState uns = (UnravelState) entry.getValue();

					if(uns != null)
					{
						// The order of the else-if tests decides which message wins when a state
						// passes more than one test, so a duplicate that is also online reports
						// only the duplicate line; a state that passes none of the six tests
						// writes no line at all.
						if(uns.isDuplicate())
						{
							session.setPendingResponse(120, "Duplicate units detected at address: " + uns.index);
						}
						else if(uns.isOnline())
						{
							session.setPendingResponse(120, "Single unit detected at address: " + uns.index);
						}
						else if(uns.hasMultiple())
						{
							session.setPendingResponse(120, "One or more units detected at address: " +
							    uns.index);
						}
						else if(uns.isNew())
						{
							session.setPendingResponse(120, "No units detected at address: " + uns.index);
						}
						else if(uns.hasConflict())
						{
							session.setPendingResponse(120, "Single unit with error detected at address: " +
							    uns.index);
						}
						else if(uns.isError())
						{
							session.setPendingResponse(120,
							    "One or more units with error detected at address: " + uns.index);
						}
					}
					else
					{
						// Reached only when uns is null, so the address is taken from the map key.
						session.setPendingResponse(120, "Could not examine address: " + entry.getKey());
					}
				}
			}

			catch(CBusNetworkException e)
			{
				// The failure is recorded for this network only, and the loop still checks the
				// remaining networks.
				session.setPendingResponse(408, "unravel check failed (" + e.getMessage() + ")");
			}
		}

		// Returns false on every path; results reach the client only through the session's pending
		// responses.
		return false;
	}
}
