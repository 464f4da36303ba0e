/*
 * Implements NETWORK LOCATE. It parses an application address, an option keyword (UNIT, APP, GROUP
 * or SERIAL, matched case-insensitively) with that option's numbers, and a mode. It then asks
 * every resolved network management application to send a locate message. The SERIAL option goes
 * through locateSerial, and the other three go through locateByAddress, with 0xff in any field the
 * option does not set. Argument errors return before anything is sent. Per-unit failures become
 * pending responses: 402, 405 or 408.
 */
package com.brinono.cgate.cbus.app.netmanagement;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.AccessLevel;
import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;
import unnamed.ManagedObject;
import unnamed.SerialNumber;

public class NetworkLocateCommand extends Command {
	/**
	 * These constants are compared only inside execute, so their values need only be distinct.
	 */
	private static int unitOptionType = 1;
	private static int appOptionType = 2;
	private static int groupOptionType = 3;
	private static int serialOptionType = 4;

	public NetworkLocateCommand() {
		super();
		accessControl = new AccessLevel(4);
		name = "Send a locate message on the network application";
		setHelpText(new String[] {
				"syntax: NETWORK LOCATE <application> <options> <mode>",
				"Sends a locate yourself message to the matched units",
				" <application> must resolve to a valid Network application address.",
				" <options> is one of the following:", "   UNIT <unit-number>",
				"   APP <app-number>",
				"   GROUP <app-number> <group-number>",
				"   SERIAL <manufacturer> <serial-number>",
				" <mode> is ON, OFF, or a number in the range 0 through 255" });
	}

	@Override
	protected final boolean execute(CommandContext ctx,
			StringTokenizer st, CommandSession sess) {
		String orig;
		AddressSet toknSet;
		int optionType;
		int appNumber;
		int unitNumber;
		int mode;
		SerialNumber serial;
		int manufacturer;
		// The 0xff defaults shape what a receiver decodes. UNIT 7 sends app 0xff and unit 7, which
		// CBusNetManagementApplication logs as "unit 7". APP 12 sends app 12 and unit 0xff, which
		// is logged as "app 12".
		appNumber = 0xff;
		unitNumber = 0xff;
		serial = null;
		manufacturer = 0;

		try {
			orig = nextArg(st);
			toknSet = getUnitList(orig, sess, "<application>", ctx);
			String optionText = getRequiredString(nextArg(st), sess,
					"<option type>");
			if (optionText.equalsIgnoreCase("unit")) {
				optionType = unitOptionType;
				unitNumber = getRequiredIntegerInRange(nextArg(st), sess,
						"<unit-number>", 0, 255);
			} else if (optionText.equalsIgnoreCase("app")) {
				optionType = appOptionType;
				// The app number stops at 254, so an explicit app never equals the 0xff value that
				// the decoder reads as a unit request.
				appNumber = getRequiredIntegerInRange(nextArg(st), sess,
						"<app-number>", 0, 254);
			} else if (optionText.equalsIgnoreCase("group")) {
				optionType = groupOptionType;
				appNumber = getRequiredIntegerInRange(nextArg(st), sess,
						"<app-number>", 0, 254);
				// The group's unit number also stops at 254. This keeps a group request from being
				// read back as an app request.
				unitNumber = getRequiredIntegerInRange(nextArg(st), sess,
						"<unit-number>", 0, 254);
			} else if (optionText.equalsIgnoreCase("serial")) {
				optionType = serialOptionType;
				manufacturer = getRequiredIntegerInRange(nextArg(st), sess,
						"<manufacturer>", 0, 255);
				String serialText = getRequiredString(nextArg(st), sess,
						"<serial-number>");
				// The serial number is given in dotted text and converted here. The manufacturer
				// is range-checked separately to 0 through 255.
				serial = new SerialNumber();
				serial.loadFromDotted(serialText);
			} else {
				// An unrecognised keyword reports an error and returns before the mode is read.
				reportErrorMessage(sess, "unknown <option-type>");
				return false;
			}

			String modeText = nextArg(st);
			// ON and OFF are mapped to "1" and "0" in any letter case. Any other text goes to the
			// range check as it is, so "7" gives mode 7 and "maybe" fails.
			if (modeText.equalsIgnoreCase("on"))
				modeText = "1";
			else if (modeText.equalsIgnoreCase("off"))
				modeText = "0";
			mode = getRequiredIntegerInRange(modeText, sess, "<mode>", 0, 255);
			checkNoExtraArgs(st, sess);
		} catch (ArgException ex) {
			return false;
		}
		for (Enumeration e = toknSet.items.elements(); e.hasMoreElements();) {
			ManagedObject item = (ManagedObject) e
					.nextElement();
			if (!(item instanceof CBusNetManagementApplication)) {
				sess.setPendingResponse(402, orig);
				continue;
			}
			CBusNetManagementApplication netApp = (CBusNetManagementApplication) item;
			try {
				// Only the serial form uses the manufacturer and serial values. The other forms
				// use the app and unit numbers, with 0xff defaults for any field left unset.
				if (optionType == serialOptionType) {
					netApp.locateSerial(manufacturer, serial, mode,
							sess.createContext());
				} else {
					netApp.locateByAddress(appNumber, unitNumber, mode,
							sess.createContext());
				}
				reportSuccess(sess);
			} catch (MethodParameterException ex) {
				sess.setPendingResponse(405, orig + " (" + ex.getMessage()
						+ ")");
			} catch (MethodException ex) {
				sess.setPendingResponse(408, orig + " (" + ex.getMessage()
						+ ")");
			}
		}
		// Always returns false, whatever the outcome for each unit.
		return false;
	}

}
