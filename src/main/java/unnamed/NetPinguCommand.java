/*
 * Handles NET PINGU. It resolves the address to networks, runs one MMI request on the first
 * network, and replies 302 with the numbers of the units reported on, joined by commas, such as
 * "Units=2, 5". An empty network list gives 401, and a CBusNetworkException gives 408 with its
 * message.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cmd.Command;

import java.util.List;
import java.util.StringTokenizer;

public final class NetPinguCommand extends Command {
	/**
	 * Construct the NET PINGU command.
	 */
	public NetPinguCommand() {
		String cmd_desc = "Perform a quick single-MMI network ping returning a list of unit addresses";

		String[] help_text = { "syntax: NET PINGU <net-address>",
				"Perform a quick single-MMI network ping returning a list of unit addresses",
				" <net-address> is a valid network address."

		};
		accessControl = new AccessLevel(4);
		name = cmd_desc;
		setHelpText(help_text);
	}

	//	
	// Main command processor entry point.
	// 
	@Override
	protected final boolean execute(CommandContext context,
			StringTokenizer tokens, CommandSession session) {
		List handlers = null;

		try {
			String address = nextArg(tokens);

			handlers = getObjectList(address, session, "<network>", context);

			checkNoExtraArgs(tokens, session);

		} catch (Command.ArgException e) {
			return false;
		}

		/*
		 * The address must resolve to at least one network; only the first is pinged.
		 */
		if (handlers.size() == 0) {
			session.setPendingResponse(401, null);
			return false;
		}

		// Only the first resolved network is pinged; any others are ignored.
		NetworkNode node = (NetworkNode) (handlers.get(0));

		try {
			MmiExecutor engine = new MmiExecutor(node);

			MmiResults results = engine.requestMmi(context.getSession(), null, true);
			String unitsOn = null;

			// Units are checked from 0 to results.size - 1. If none is on, unitsOn stays null and
			// the reply text becomes "Units=null".
			for (int unit = 0; unit < results.size; unit++) {
				if (results.isOn(unit)) {
					if (unitsOn == null) {
						unitsOn = Integer.toString(unit);
					} else {
						unitsOn += ", " + Integer.toString(unit);
					}
				}
			}

			session.setPendingResponse(302, "Units=" + unitsOn);
			reportSuccess(session);

		} catch (CBusNetworkException e) {
			session.setPendingResponse(408, "net pingu failed: "
					+ e.getMessage());
		}

		return false;
	}
}
