/*
 * Handles the LOCK sub-command of the ACCESSCONTROL group, which requires access level 3. It
 * follows the same parse-then-dispatch path as CLOSE. It reads an application selector, a zone in
 * 0..255 and a point in 0..255, and rejects extra tokens. It then calls lockAccessPoint on every
 * CBusAccessControlApplication in the resolved set. Non-matching objects get 402, parameter and
 * number-format errors get 405, and other method errors get 408.
 */
package com.brinono.cgate.cbus.app.accesscontrol;

import com.brinono.cgate.cmd.Command;
import unnamed.CommandSession;
import unnamed.CommandContext;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.ManagedObject;
import unnamed.AddressSet;

class AccessControlLockAccessPointCommand extends Command {
	public AccessControlLockAccessPointCommand() {
		super();

		// Access level required
		this.accessControl = new AccessLevel(3);

		// Provide Help Here
		this.setName("Send a lock request to the access control point");
		this.setHelpText(new String[] { "syntax: ACCESSCONTROL LOCK <application> <zone> <point>",
				"Send a lock request to the access control point",
				"<application> must resolve to a valid Access Control application address.",
				"<zone> is the number of the Access Control Zone.",
				"<point> is the number of the Access Control Point." });

	}

	@Override
	protected final boolean execute(CommandContext context, StringTokenizer st, CommandSession session) {
		boolean doit = false;
		String argAppSel = "";

		AddressSet apps;
		int zone;
		int point;

		try {
			argAppSel = nextArg(st);
			apps = getUnitList(argAppSel, session, "<application>", context);
			// Both numbers are range-checked here, so a zone or point above 255 never reaches
			// lockAccessPoint.
			zone = getRequiredIntegerInRange(nextArg(st), session, "<zone>", 0, 255);
			point = getRequiredIntegerInRange(nextArg(st), session, "<point>", 0, 255);

			// Trailing arguments abort the command through ArgException before any lock request is
			// sent.
			checkNoExtraArgs(st, session);

		} catch (Command.ArgException e1) {
			return (false);
		}

		for (Enumeration<?> e = apps.items.elements(); e.hasMoreElements();) {
			ManagedObject o = (ManagedObject) e.nextElement();
			if (o instanceof CBusAccessControlApplication) {
				CBusAccessControlApplication app = (CBusAccessControlApplication) o;
				try {
					// A separate context is created for each application, so each lock request is
					// issued independently.
					app.lockAccessPoint(zone, point, session.createContext());
					reportSuccess(session);
				} catch (MethodParameterException ex) {
					session.setPendingResponse(405, argAppSel + " (" + ex.getMessage() + ")");
				} catch (MethodException ex) {
					session.setPendingResponse(408, argAppSel + " (" + ex.getMessage() + ")");
				} catch (java.lang.NumberFormatException ex) {
					// A NumberFormatException from the lock call is mapped to 405, the same code
					// used for parameter errors.
					session.setPendingResponse(405, argAppSel + " (" + ex.getMessage() + ")");
				}

			} else {
				session.setPendingResponse(402, argAppSel);
			}
		}
		return (doit);
	}
}
