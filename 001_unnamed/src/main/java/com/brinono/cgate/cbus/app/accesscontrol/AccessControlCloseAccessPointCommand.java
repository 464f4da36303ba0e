package com.brinono.cgate.cbus.app.accesscontrol;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.Address;
import unnamed.ApplicationList;

/**
 * Handles ACCESSCONTROL CLOSE and requires access level 3.
 */
class AccessControlCloseAccessPointCommand extends Command {
	public AccessControlCloseAccessPointCommand() {
		super();

		// Access level required
		this.accessControl = new AccessLevel(3);

		// Provide Help Here
		this.setDescription("Send a close request to the access control point");
		this.setHelpText(new String[] { "syntax: ACCESSCONTROL CLOSE <application> <zone> <point>",
				"Send a close request to the access control point",
				"<application> must resolve to a valid Access Control application address.",
				"<zone> is the number of the Access Control Zone.",
				"<point> is the number of the Access Control Point." });

	}

	@Override
	protected boolean runCommand(AccessContext c, StringTokenizer st, Response r) {
		boolean doit = false;
		String argAppSel = "";

		ApplicationList apps;
		int zone;
		int point;

		try {
			argAppSel = nextArg(st);
			apps = argAsApplicationObjects(argAppSel, r, "<application>", c);
			// Zone and point are each bounded to 0..255 at parse time.
			zone = argAsInteger(nextArg(st), r, "<zone>", 0, 255);
			point = argAsInteger(nextArg(st), r, "<point>", 0, 255);

			// noMoreArgs sits inside the try, so surplus arguments after <point> end the command
			// here.
			noMoreArgs(st, r);

		} catch (Command.ArgException e1) {
			return (false);
		}

		// Every selected application gets a response line. A NumberFormatException from
		// closeAccessPoint is reported as 405, like a parameter error.
		for (Enumeration<?> e = apps.items.elements(); e.hasMoreElements();) {
			Address o = (Address) e.nextElement();
			if (o instanceof CBusAccessControlApplication) {
				CBusAccessControlApplication app = (CBusAccessControlApplication) o;
				try {
					app.closeAccessPoint(zone, point, r.getSession());
					ok(r);
				} catch (MethodParameterException ex) {
					r.addLine(405, argAppSel + " (" + ex.getMessage() + ")");
				} catch (MethodException ex) {
					r.addLine(408, argAppSel + " (" + ex.getMessage() + ")");
				} catch (java.lang.NumberFormatException ex) {
					r.addLine(405, argAppSel + " (" + ex.getMessage() + ")");
				}

			} else {
				r.addLine(402, argAppSel);
			}
		}
		// Returns false on every path, including success.
		return (doit);
	}
}
