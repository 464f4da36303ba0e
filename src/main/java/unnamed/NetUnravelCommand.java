/*
 * Handles NET UNRAVEL. It resolves the network argument, reads an optional second word and
 * unravels the first matched network. It reports success, or 408 with the failure message.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cmd.Command;

import java.util.List;
import java.util.StringTokenizer;

//@command: net unravel <network addr> [matchdb]
public final class NetUnravelCommand extends Command {
	public NetUnravelCommand() {
		accessControl = new AccessLevel(4);
		name = "Unravel a network.";
		setHelpText(new String[] {
				"syntax: NET UNRAVEL <net-address> [MATCHDB]",
				"Unravel a network, placing all units at unique addresses. <net-address> is a valid network address. if MATCHDB is specified then the units where possible will move to their addresses in the database."});
	}

	@Override
	protected final boolean execute(CommandContext context, StringTokenizer tok, CommandSession session) {
		List objects;
		boolean matchdb = false;
		try {
			objects = getObjectList(nextArg(tok), session, "<network>", context);
			if (objects.size() == 0) {
				session.setPendingResponse(401, null);
				return false;
			}

			// The second word is compared ignoring case, so "MatchDB" sets matchdb while any other
			// word leaves it false without error.
			String arg = nextArg(tok);
			if (arg != null) {
				if (arg.equalsIgnoreCase("matchdb")) {
					matchdb = true;
				}
			}

			checkNoExtraArgs(tok, session);

		} catch (ArgException e) {
			return false;
		}

		Address addr = new Address(session);
		// Only the first matched network is unravelled, unlike NET OPEN, which loops over every
		// match.
		NetworkNode node = (NetworkNode) objects.get(0);
		try {
			node.unravel(addr, matchdb);
			reportSuccess(session);
		} catch (CBusNetworkException e) {
			session.setPendingResponse(408, "unravel failed (" + e.getMessage() + ")");
		}


		return false;
	}
}
