/*
 * Handles the NET FLUSH command: it resolves the network argument and asks the first matched
 * NetworkNode to flush its objects, reporting success, or 408 with the exception message when the
 * flush fails.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cmd.Command;

import java.util.List;
import java.util.StringTokenizer;

/**
 * Command allowing the objects on a network to be flushed.
 */
public final class FlushNetworkCommand extends Command
{
	public FlushNetworkCommand()
	{
		accessControl = new AccessLevel(4);
		name = "Flush the objects for the given network";
		setHelpText
		(
		    new String[]
		    {
		        "syntax: NET FLUSH <net-address>",
		        "Flush the objects from a network.",
		        " <net-address> is a valid network address."
		    }
		);
	}

	/**
	 * Implementation of Command.execute().
	 */
	@Override
	protected final boolean execute
	(CommandContext					context,
	 StringTokenizer				 args,
	 CommandSession						 session
	)
	{
		List networks;

		try
		{
			String arg = nextArg(args);

			networks = getObjectList(arg, session, "<network>", context);

			checkNoExtraArgs(args, session);
		}

		catch(ArgException e)
		{
			return false;
		}

		// Only the first network of the list is flushed, even when the address matches several;
		// the node is passed as its own argument.
		if(networks.size() == 0)
		{
			session.setPendingResponse(401, null);
			return false;
		}
		else
		{
			NetworkNode node = (NetworkNode) networks.get(0);

			try
			{
				node.flushObjects(node);
				reportSuccess(session);
			}

			catch(CBusNetworkException e)
			{
				session.setPendingResponse(408, e.getMessage());
			}

			return false;
		}
	}
}
