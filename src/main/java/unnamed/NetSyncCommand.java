/*
 * Implements a command that syncs each network matched by its first argument, with an optional
 * fast mode and a retry count. It sends success or a 408 reply for each network.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public final class NetSyncCommand extends Command
{
	public NetSyncCommand()
	{
		accessControl = new AccessLevel(4);
		name = "Synchronize a network";

		String[] helpLines =
		{
				"syntax: NET SYNC <net-address> [fast] [<retries>]",
				"Sychronize a network.",
				" <net-address> is a valid network address.",
				" 'fast' can be issued to cause a fast sync",
				"  of units addresses, types and versions only",
				" <retries> is the number of command retries before failures." };

		setHelpText(helpLines);
	}

	// a concrete execute() implementation
	@Override
	protected final boolean execute(CommandContext context, StringTokenizer st,
	    CommandSession session)
	{
		List nodes;
		boolean fast = false;
		int retries;
		String arg;

		// Any argument helper that throws ArgException ends the command, with no further reply
		// sent from here.
		try
		{
			arg = nextArg(st);

			if ((nodes = getObjectList(arg, session, "<network>", context))
			    .size() == 0)
			{
				session.setPendingResponse(401, null);
				return false; // don't continue
			}

			arg = nextArg(st);

			// The keyword is consumed only when it matches. Otherwise the same token is read as
			// the retry count, so "NET SYNC net 3" works without fast.
			if (matchKeyword(arg, session, "[fast]", "fast", false))
			{
				arg = nextArg(st);
				fast = true;
			}

			retries = getInteger(arg, session, "<retries>", false);
			checkNoExtraArgs(st, session);
		}
		catch (ArgException e)
		{
			return false;
		}

		Address addr = new Address(session);

		NetworkNode nn;

		for (Iterator i = nodes.iterator(); i.hasNext();)
		{
			nn = (NetworkNode)i.next();

			// One reply is sent per network, so an address matching several networks yields
			// several replies.
			if (nn.sync(addr, fast, retries))
			{
				reportSuccess(session);
			}
			else
			{
				session.setPendingResponse(408, "sync failed");
			}
		}
		return false; // we're done
	}
}
