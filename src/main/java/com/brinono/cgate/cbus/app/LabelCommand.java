/*
 * Parses the LABEL command's arguments into a unit list, language, group, optional action
 * selector, optional variant and one label option, then sends that label to every label-supporting
 * application in the list. All arguments are read before anything is sent, so an ArgException, an
 * over-long label or a bad dynamic icon ends the command without sending. Each option sets an
 * option type that the send loop's switch maps to one LabelSupportingApplication method. DYNAMIC
 * icon data is checked up front through DynamicLabel. Outcomes are reported per addressed object
 * through the session.
 */
package com.brinono.cgate.cbus.app;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Command.ArgException;
import com.brinono.cgate.sys.expose.MethodException;
import com.brinono.cgate.sys.expose.MethodParameterException;

import java.util.Enumeration;
import java.util.StringTokenizer;

import unnamed.AddressSet;
import unnamed.CommandContext;
import unnamed.CommandSession;
import unnamed.ManagedObject;

/**
 * provides general command for label management.
 */

public class LabelCommand extends Command {

	public LabelCommand() {
		super();
		name = "Send label information for this application";
		// The second help line reuses name, so changing name also changes the help text.
		setHelpText(new String[] {
			"syntax: $app LABEL <object-id> <language> <group-number> <action-sel> <options>",
			" "+name,
			" <object-id> must resolve to a CBus Lighting, Enable or Trigger application.",
			" <language> is a language code in the range 0 through 255",
			" <group-number> is the group number in the range 0 through 255",
			" <action-sel> is the value of the action selector, or - if not required",
			" <variant> (optional) indicates the variant for this label. Use F0,F1,F2 or F3.",
			" <options> is one of the following:",
			"   TEXT <text-label>",
			"   ICON <icon-selector>",
			"   DYNAMIC <icon-selector> <icon-width> <icon-height> <vertical-offset> <dynamic-icon>",
			"   SET_LANGUAGE",
			"   <option> <hex-cmd-bytes>",
			" <text-label> is ascii text to the end of the line giving a label",
			" <icon-selector> is numeric in the range 0 through 65535",
			" <icon-width> is the width of the icon in pixels",
			" <icon-height> is the height of the icon in pixels",
			" <dynamic-icon> is a block of ASCII-encoded bytes represeting the icon"
		});
	}
	
	/**
	 * Every path returns false, including after successful sends, so results reach the caller only
	 * through the session's success and pending responses.
	 */
	@Override
	protected final boolean execute(CommandContext theContext, StringTokenizer theArgs, CommandSession theSession) {
		String unitListString;
		AddressSet unitList;
		
		int language = 0;
		int group = 0;
		int actionSelector = 0;
		int variant = 0;
		
		String option = null;
		int optNumber = 0;
		String optBytes = null;
		int optIconWidth = 0;
		int optIconHeight = 0;
		int optTopMargin = 0;
		String label = null;
		
		int optionType = 0;
		
		// These local codes only link the parsing branches to the send switch below. Each parsing
		// branch sets one of them.
		final int OPT_TEXT = 1;
		final int OPT_ICON = 2;
		final int OPT_DYNAMIC_ICON = 3;
		final int OPT_SET_LANGUAGE = 4;
		final int OPT_HEX = 5;
		
		int iconSelector = 0;
		DynamicLabel iconLabel = null;

		// extract the context information from the command arguments
		try {
			// object-id
			unitListString = nextArg(theArgs);
			unitList = getUnitList(unitListString, theSession, "<application>", theContext);
			
			// language
			language = getRequiredIntegerInRange(nextArg(theArgs), theSession, "<language>", 0, 255);

			// group-number
			group = getRequiredIntegerInRange(nextArg(theArgs), theSession, "<group-number>", 0, 255);
			
			// action-sel
			String actionSelectorString = nextArg(theArgs);
			String actionSelectorSym = getRequiredString(actionSelectorString, theSession, "<action-sel>");
			// The raw token is compared with "-" before any numeric parse, so "-" becomes -1 (no
			// action selector). Any other token must be an integer from 0 to 255.
			if (actionSelectorSym.equals("-")) {
				actionSelector = -1;
			} else {
				actionSelector = getRequiredIntegerInRange(actionSelectorString, theSession, "<action-sel>", 0, 255);
			}

			// next is 'variant' but it's an optional argument so need some disambiguation:
			option = nextArg(theArgs);
			// Any two-character token starting with "F" is taken as the variant, and the option is
			// read from the following token. For example, "F2 TEXT Hall" gives variant 2 and
			// option TEXT. A two-character option value starting with "F" therefore cannot be
			// given in this position.
			if (option.startsWith("F") && (option.length() == 2)) {
				variant = getRequiredIntegerInRange(option.substring(1,2), theSession, "<variant>", 0, 3);
				option = nextArg(theArgs); // go back to getting the original option value
			}
			
			if (option.equalsIgnoreCase("text")) {
				optionType = OPT_TEXT;
				if (!theArgs.hasMoreTokens()) {
					// With no label text, a single NUL character is sent. It counts as one
					// character toward the 14-character limit.
					label = "\0";
				} else {
					label = getRestOfLine(theArgs);
				}
				if (label.length() > 14) {
					reportErrorMessage(theSession, "Text label too long. A maximum of 14 characters is supported.");
					return false;
				}
				
			} else if (option.equalsIgnoreCase("icon")) {
				optionType = OPT_ICON;
				iconSelector = getRequiredIntegerInRange(nextArg(theArgs), theSession, "<icon-selector>", 0, 65535);

			} else if (option.equalsIgnoreCase("dynamic")) {
				optionType = OPT_DYNAMIC_ICON;
				iconSelector = getRequiredIntegerInRange(nextArg(theArgs), theSession, "<icon-selector>", 0, 65535);
				// Width and height are accepted here from 1 to 255, but DynamicLabel.setLabel
				// narrows them to at most 64 and 16. It also requires exactly (width*height+7)/8
				// bytes of hex. For example, width 8 and height 2 need (16+7)/8 = 2 bytes, which
				// is 4 hex characters.
				optIconWidth = getRequiredIntegerInRange(nextArg(theArgs), theSession, "<icon-width>", 1, 255);
				optIconHeight = getRequiredIntegerInRange(nextArg(theArgs), theSession, "<icon-height>", 1, 255);
				optTopMargin = getRequiredIntegerInRange(nextArg(theArgs), theSession, "<vertical-offset>", 0, 255);
				String icon = getRequiredString(nextArg(theArgs), theSession, "<dynamic-icon>");
				iconLabel = new DynamicLabel();
				try {
					iconLabel.setLabel(icon, optIconWidth, optIconHeight);
					
				} catch (NumberFormatException ex) {
					reportErrorMessage(theSession, "bad format for dynamic icon: "+ex.getMessage());
					return false;
				}
				
			} else if (option.equalsIgnoreCase("set_language")) {
				optionType = OPT_SET_LANGUAGE;
				
			} else {
				// Any other token must be a numeric option from 0 to 255. The hex bytes are
				// optional and stay null when absent. The 28-character limit equals 14 bytes of
				// hex.
				optNumber = getRequiredIntegerInRange(option, theSession, "<options>", 0, 255);
				optionType = OPT_HEX;
				if (theArgs.hasMoreTokens()) {
					optBytes = theArgs.nextToken();
					if (optBytes.length() > 28) {
						reportErrorMessage(theSession, "Hex bytes label too long. A maximum of 14 characters is supported.");
						return false;
					}
				}
			}
		} catch (ArgException e) {
			return false;
		}
		
		// perform the relevant operation
		Enumeration enumerator = unitList.items.elements();
		// Objects that are not LabelSupportingApplication get response 402, and the loop goes on
		// to the next object.
		while (enumerator.hasMoreElements()) {
			ManagedObject obj = (ManagedObject)enumerator.nextElement();
			if (obj instanceof LabelSupportingApplication) {
				LabelSupportingApplication app = (LabelSupportingApplication)obj;
				try {
					switch (optionType) {
						
						case OPT_TEXT :
							// Each send gets a new context from the session.
							app.sendText(language, group, actionSelector, variant, label, theSession.createContext());
							break;
							
						case OPT_ICON :
							app.sendSelector(language, group, actionSelector, variant, iconSelector, theSession.createContext());
							break;
							
						case OPT_DYNAMIC_ICON :
							app.sendDynamicLabel(language, group, actionSelector, variant, iconLabel, iconSelector, optIconWidth, optIconHeight, optTopMargin, theSession.createContext());
							break;
							
						case OPT_SET_LANGUAGE :
							app.clearLabel(language, group, actionSelector, theSession.createContext());
							break;
							
						case OPT_HEX :
							app.sendLabelData(language, group, actionSelector, variant, optNumber, optBytes, theSession.createContext());
							break;
							
						default :
							reportErrorMessage(theSession, "bad option");
							return false;
					}
					// Success is reported once per application, so a unit list with several
					// applications produces several success reports.
					reportSuccess(theSession);
					
				} catch (MethodParameterException e) {
					// A parameter failure gives 405 and any other MethodException gives 408. Both
					// are tagged with the original object-id text, and the loop continues with the
					// remaining objects.
					theSession.setPendingResponse(405, unitListString+" ("+e.getMessage()+")");
					
				} catch (MethodException e) {
					theSession.setPendingResponse(408, unitListString+" ("+e.getMessage()+")");
				}
			} else {
				theSession.setPendingResponse(402, unitListString);
			}
		}
		return false;
	}
}
