/*
 * Takes one address spec and resolves it against the context's project. It then sends a fixed
 * two-value control to each resolved object that is a CBusEdlt. Argument errors end the command
 * early, and address errors map to 400 or 401. Objects that are not EDLTs set 402, and failed
 * sends set 408. In both of those cases the loop carries on over the remaining objects.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.dev.CBusEdlt;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.AddressSyntaxException;
import com.brinono.cgate.sys.DoesNotExistException;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 *	Writes data to the C-Bus.
 */
public final class EdltWriteCommand extends Command {
	public EdltWriteCommand() {
		accessControl = new AccessLevel(4);
	}

	@Override
	protected final boolean execute(CommandContext context, StringTokenizer tok, CommandSession session) {
		AddressSet addressSet;
		Enumeration e;
		String spec;
		int[] onValues;
		Category category;
		ControlCommand cmd;

		try {
			spec = super.nextArg(tok);
			checkNoExtraArgs(tok, session);
		} catch (ArgException ex) {
			return false;
		}

		try {
			addressSet = AddressParser.resolveAddresses(context.getProjectName(), spec, false, null);
		} catch (AddressSyntaxException ex) {
			session.setPendingResponse(400, ex.getMessage());
			return false;
		} catch (DoesNotExistException ex) {
			session.setPendingResponse(401, spec + " (" + ex.getMessage() + ")");
			return false;
		} catch (AddressParseException ex) {
			session.setPendingResponse(401, spec + " (" + ex.getMessage() + ")");
			return false;
		}

		if (addressSet.items.size() <= 0) {
			session.setPendingResponse(401, null);
			return false;
		}

		// Each object sets its own pending response, so with several matches later objects set
		// theirs after earlier ones.
		for (e = addressSet.items.elements(); e.hasMoreElements();) {
			ManagedObject mo;

			mo = (ManagedObject) e.nextElement();
			if (!(mo instanceof CBusEdlt)) {

				session.setPendingResponse(402, spec);

			} else {
				CBusEdlt edlt;
				edlt = (CBusEdlt) mo;
				// A new ControlCommand is built for each EDLT and bound to that unit's own
				// network.
				category = ManagedObject.resolveEntity(session.createContext());

				cmd = new ControlCommand();
				cmd.bind(category, edlt.getNetwork());

				try {
					// The same two values go to the unit address of every EDLT.
					onValues = new int[] { 0xc1, 0xea };
					cmd.sendControl(edlt.getUnitAddress(), onValues);
					reportSuccess(session);
				} catch (CBusCommandException ex) {
					session.setPendingResponse(408, spec + " (" + ex.getMessage() + ")");
				}
			}
		}

		return false;
	}
}
