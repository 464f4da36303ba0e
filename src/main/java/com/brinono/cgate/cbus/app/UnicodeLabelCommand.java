/*
 * Reads the arguments of a Unicode label command in a fixed order (application selector, language,
 * group number, action selector, variant, text or raw option, then quoted label text) and asks
 * each resolved application that supports labels to send it. Any Command.ArgException raised while
 * reading arguments ends the command. A missing variant or option also ends it early. Each
 * matching application gets its own send call with a fresh context from the session, and any other
 * object in the set gets a 402 pending response. Send failures map to 405 for parameter errors and
 * 408 for other method errors.
 */
package com.brinono.cgate.cbus.app;

import com.brinono.cgate.cmd.Command;
import unnamed.CommandSession;
import unnamed.CommandContext;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.ManagedObject;
import unnamed.AddressSet;

public class UnicodeLabelCommand extends Command {
	@Override
	protected final boolean execute(CommandContext context, StringTokenizer st, CommandSession session) {
		boolean doit = false;
		String argAppSel = "";

		AddressSet apps;
		int language;
		int groupNumber;
		int actionSelector;
		int variant;
		Boolean rawOption;
		String labelText = "";

		try {
			argAppSel = nextArg(st);
			apps = getUnitList(argAppSel, session, "<application>", context);

			// Language field
			language = getRequiredIntegerInRange(nextArg(st), session, "<language>", 0, 255);

			groupNumber = getRequiredIntegerInRange(nextArg(st), session, "<group-number>", 0, 255);

			String actionArg = nextArg(st);
			String sas;
			sas = getRequiredString(actionArg, session, "<action-sel>");

			// A dash means no action selector and is stored as -1, which lies outside the 0..255
			// range allowed for numeric selectors.
			if (sas.equals("-")) {
				actionSelector = -1;
			} else {
				actionSelector = getRequiredIntegerInRange(actionArg, session, "<action-sel>", 0, 255);
			}

			String variantField = nextArg(st);

			// Running out of arguments here ends the command without reporting an error from this
			// method.
			if (variantField == null) {
				return (doit);
			}

			// The check ignores case, so "f2" is accepted as well as "F2".
			if (!(variantField.equalsIgnoreCase("F0") || variantField.equalsIgnoreCase("F1")
					|| variantField.equalsIgnoreCase("F2") || variantField.equalsIgnoreCase("F3"))) {
				reportErrorMessage(session, "bad variant: must be F0, F1, F2, F3.");
				return (doit);
			}

			// The digit after the leading F is parsed; for example, "F3" gives substring "3" and
			// variant 3.
			variant = getRequiredIntegerInRange(variantField.substring(1, 2), session, "<variant>", 0, 3);

			// Text Option
			String textOption = nextArg(st);

			if (textOption == null)
				return (doit);

			// Matching ignores case: "text" sets rawOption to false, "raw" sets it to true, and
			// any other word is reported as an error.
			if (textOption.equalsIgnoreCase("text")) {
				rawOption = Boolean.valueOf(false);
			} else if (textOption.equalsIgnoreCase("raw")) {
				rawOption = Boolean.valueOf(true);
			} else {
				reportErrorMessage(session, "bad option: must be text or raw.");
				return (doit);
			}

			// the actual label text
			labelText = readQuotedText(st);
		} catch (Command.ArgException e) {
			// no point in continuing
			return (doit);
		}

		for (Enumeration<?> e = apps.items.elements(); e.hasMoreElements();) {
			ManagedObject o = (ManagedObject) e.nextElement();
			if (o instanceof LabelSupportingApplication) {
				LabelSupportingApplication app = (LabelSupportingApplication) o;
				try {
					// reportSuccess follows each send that returns normally, so several
					// applications in the set give several success reports.
					app.sendUnicodeLabel(language, groupNumber, actionSelector, variant, labelText, rawOption, session
							.createContext());
					reportSuccess(session);
				} catch (MethodParameterException ex) {
					session.setPendingResponse(405, argAppSel + " (" + ex.getMessage() + ")");
				} catch (MethodException ex) {
					session.setPendingResponse(408, argAppSel + " (" + ex.getMessage() + ")");
				}
			} else {
				session.setPendingResponse(402, argAppSel);
			}
		}
		return (doit);
	}
}
