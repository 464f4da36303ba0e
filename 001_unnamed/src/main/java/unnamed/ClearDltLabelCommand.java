/*
 * Parses an application address, a unit id and a key number, then sends one bus command to each
 * resolved application that supports labels. A key of -1 sends a clear-label command for the unit,
 * and any other key sends a ramp-level command for that key. Each application gets its own reply:
 * OK on success, 405 for parameter or number errors, 408 when the command fails, and 402 when the
 * application does not support labels.
 */
package unnamed;

import com.brinono.cgate.cbus.app.LabelSupportingApplication;
import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Command to clear DLT labels on a unit.
 * 
 */
public final class ClearDltLabelCommand extends Command {

	public ClearDltLabelCommand() {
		super();
		accessControl = new AccessLevel(4);
		setDescription("Clear DLT Labelling on a unit");
	}

	@Override
	protected final boolean runCommand(AccessContext context, StringTokenizer tok, Response rsp) {
		String applicationStr;
		ApplicationList applications;
		int unitId;
		int keyId;
		try {
			applicationStr = nextArg(tok);
			applications = argAsApplicationObjects(applicationStr, rsp, "<application>", context);
			// The bounds passed here limit unit ids to 0..255 and key numbers to 1..8.
			unitId = argAsInteger(nextArg(tok), rsp, "<unit-id>", 0, 255);
			keyId = argAsInteger(nextArg(tok), rsp, "<key-number>", 1, 8, false);
			// Any ArgException raised while reading the arguments, including one from noMoreArgs
			// for trailing tokens, ends the command before anything is sent.
			noMoreArgs(tok, rsp);
		} catch (ArgException argEx) {
			return false;
		}
		Enumeration e = applications.items.elements();
		while (e.hasMoreElements()) {
			final Address application = (Address) e.nextElement();
			if (application instanceof LabelSupportingApplication) {
				final LabelSupportingApplication dltApp = (LabelSupportingApplication) application;
				try {
					if (keyId == -1) { // indicates all keys
						CommandSession session = rsp.getSession();
						ClearLabelCommand clearLabelCmd = new ClearLabelCommand(session);
						clearLabelCmd.setTarget(LabelSupportingApplication.getContext(session), dltApp.getNetwork());
						clearLabelCmd.configure(unitId);
						try {
							clearLabelCmd.execute();
						} catch (CBusCommandException e2) {
							// A bus failure is rethrown as MethodException, so the handler below
							// reports it as 408 with the bus message.
							throw new MethodException("command failed: " + e2.getMessage());
						}
					} else { // reset individual keys
						CommandSession session = rsp.getSession();
						RampLevelCommand rampLevelCmd = new RampLevelCommand(session);
						rampLevelCmd.setTarget(LabelSupportingApplication.getContext(session), dltApp.getNetwork());
						rampLevelCmd.configure(unitId, keyId);
						try {
							rampLevelCmd.execute();
						} catch (CBusCommandException e2) {
							throw new MethodException("command failed: " + e2.getMessage());
						}
					}
					// OK is sent once per application that succeeds, so an address that resolves
					// to several applications produces several replies.
					ok(rsp);
				} catch (MethodParameterException e1) {
					rsp.respond(405, applicationStr + " (" + e1.getMessage() + ")");
				} catch (MethodException e2) {
					rsp.respond(408, applicationStr + " (" + e2.getMessage() + ")");
				} catch (NumberFormatException e3) {
					rsp.respond(405, applicationStr + " (" + e3.getMessage() + ")");
				}
			} else {
				// The 402 reply echoes the whole argument string, not the single application that
				// was rejected.
				rsp.respond(402, applicationStr);
			}
		}
		return false;
	}
}
