/*
 * Resolves one address argument to a list of applications. For each CBusEdlt unit in the list, it
 * sends the fixed two-byte message 0xc1, 0xea to the unit's address through an EdltSender. The
 * sender is bound to the session's command context and the unit's network. Each entry gets its own
 * reply: OK when sending succeeds, 408 when it fails, and 402 when the entry is not a CBusEdlt.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.dev.CBusEdlt;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;

import java.util.Enumeration;
import java.util.StringTokenizer;

public final class EdltCommand extends Command {
	public EdltCommand() {
		super();
		accessControl = new AccessLevel(4);
	}

	@Override
	protected final boolean runCommand(AccessContext context, StringTokenizer tok, Response rsp) {
		new AddressParser();
		String addressStr;
		try {
			addressStr = nextArg(tok);
			// Exactly one argument is accepted; a missing or extra token ends the command here.
			noMoreArgs(tok, rsp);
		} catch (ArgException e) {
			return false;
		}
		ApplicationList applications;
		try {
			// Resolution errors map to 400 for bad syntax and to 401, with the address and
			// message, when the address does not exist or cannot be parsed.
			applications = AddressParser.resolve(context.getDirectory(), addressStr, false, null);
		} catch (AddressSyntaxException e) {
			rsp.respond(400, e.getMessage());
			return false;
		} catch (DoesNotExistException e) {
			rsp.respond(401, addressStr + " (" + e.getMessage() + ")");
			return false;
		} catch (AddressParseException e) {
			rsp.respond(401, addressStr + " (" + e.getMessage() + ")");
			return false;
		}

		// An address that resolves to no applications also gets 401, with no message.
		if (applications.items.size() <= 0) {
			rsp.respond(401, null);
			return false;
		}
		Enumeration e = applications.items.elements();
		while (e.hasMoreElements()) {
			final Address application = (Address) e.nextElement();
			if (application instanceof CBusEdlt) {
				final CBusEdlt app = (CBusEdlt) application;
				final CommandContext ctx = Address.getContext(rsp.getSession());
				EdltSender edltSender = new EdltSender();
				edltSender.setTarget(ctx, app.getNetwork());
				try {
					int[] command1 = { 0xc1, 0xea };
					edltSender.send(app.getUnitAddress(), command1);

					ok(rsp);
				} catch (CBusCommandException e2) {
					rsp.respond(408, addressStr + " (" + e2.getMessage() + ")");
				}
			} else {
				rsp.respond(402, addressStr);
			}
		}
		return false;
	}
}
