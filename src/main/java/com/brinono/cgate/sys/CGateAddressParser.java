package com.brinono.cgate.sys;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * A collection of methods to convert addresses as they are typed into external devices
 * into the actual CGate objects that they represent.
 */
public class
CGateAddressParser {

	/**
	 * The address being parsed.
	 */
	private String				address;

	/**
	 * If this address is a physical address
	 */
	boolean						isPhysical;

	public CGateAddressParser() {
		isPhysical = false;  // default to no physical option
	}

	/**
	 * Parse a CGate address for various types of objects, including projects,
	 * networks, applications, groups and units.  The objectPrefix is used to match
	 * whichever type of object a request wants, even if lower objects may also
	 * match.  For example, a group address of 4.56.22.42 is typed in.  This may
	 * refer to a group of units (56/22/42) in project 4, or it may match unit 22
	 * on network 56 in project 4.  If the called routine wants a unit set, then
	 * the unit should be returned by this method.  If the routine is looking for
	 * a group, then that is returned.
	 * @param address the address to parse
	 * @param validOnly true if only valid results are to be returned
	 * @param objectPrefix the object to look for.  Mainly only useful for unit vs group
	 * @return the set of objects matching
	 */
	public
	CGateObjectSet
	parseAddress(String address, boolean validOnly, String objectPrefix)
	throws AddressParseException {
		this.address = address;
		isPhysical = false;
		if ((address == null) || (address.length() < 1)) {
			throw new AddressSyntaxException("Address is null");
		} 
		String tempAddress1 = address.trim();
		// Without a leading '#', the first dot marks a network-wide form: "120.55" becomes
		// "120/~/55".
		if (!tempAddress1.startsWith("#") && (tempAddress1.indexOf(".") >= 0)) {
			// could be an address of form 120.55
			// if there is no '#', then the first '.' becomes '/~/'
			int dotLocation = tempAddress1.indexOf(".");
			String tempAddress2 =
				tempAddress1.substring(0, dotLocation)
				+ "/~/"
				+ tempAddress1.substring(dotLocation + 1, tempAddress1.length());
			tempAddress1 = tempAddress2;
		}
		int slashSlashLocation = tempAddress1.indexOf("//");
		// Only the first "//" is expanded to "/~/".
		if (slashSlashLocation >= 0) {
			String tempAddress2 =
				tempAddress1.substring(0, slashSlashLocation)
				+ "/~/"
				+ tempAddress1.substring(slashSlashLocation + 2, tempAddress1.length());
			tempAddress1 = tempAddress2;
		}
		StringBuffer workingAddress = new StringBuffer(tempAddress1.trim());
		// A leading '#' marks a physical address and becomes a "p/" prefix.
		if (workingAddress.charAt(0) == '#') {
			workingAddress.replace(0, 1, "p/");
		}
		// replace dots with slashes
		for (int i = 0; i < workingAddress.length(); i++) {
			if (workingAddress.charAt(i) == '.') {
				workingAddress.setCharAt(i, '/');
			}
		}
		// Empty tokens are dropped, so repeated slashes act as one separator.
		StringTokenizer at = new StringTokenizer(workingAddress.toString(), "/", false);
		String subAddress = "";
		try {
			subAddress = at.nextToken();
			if (subAddress.equalsIgnoreCase("p")) {
				isPhysical = true;
				subAddress = at.nextToken();
			}
		} catch (NoSuchElementException e) {
			throw new AddressSyntaxException("Address is invalid (not enough tokens)");
		}
		// The first token chooses the root objects, with "*" meaning every registered object. Each
		// root then consumes the remaining tokens from the same shared tokenizer.
		CGateObjectSet matches = CGateNamespace.lookup(subAddress);
		CGateObjectSet result = new CGateObjectSet();
		for (java.util.Enumeration e = matches.elements(); e.hasMoreElements();) {
			CGateObject match = (CGateObject)e.nextElement();
			match.parseAddress(at, isPhysical, result, validOnly, objectPrefix);
		}
		return result;
	}

	/**
	 * Parse a CGate address, as in parseAddress().
	 * <p>
	 * If there is not exactly one object returned, then an exception is thrown.
	 * @param address the address to parse
	 * @param validOnly true if this address should be ignored if it is not defined
	 * @param prefix the type of object to look up
	 */
	public CGateObject parseUniqueAddress(String address, boolean validOnly, String prefix)
	throws AddressParseException {
		CGateObjectSet sgos = parseAddress(address, validOnly, prefix);
		// Both zero matches and more than one match raise the same not-unique exception.
		if (sgos.objectCount() != 1) {
			throw new AddressNotUniqueException("Address " + address + "not unique");
		} else {
			try {
				return sgos.getObject(0);
			} catch (ArrayIndexOutOfBoundsException e) {
				throw new DoesNotExistException();   // should not happen
			}
		}
	}

	/**
	 * Convert a part of an address to an integer.
	 * <p>
	 * If the number starts with a '$', then the rest of the string is read
	 * as a hexadecimal number.  If not, then it is read as a decimal number.
	 * @param inString the representation of the value of the integer
	 * @return the number
	 */
	public static int addressPartToInt(String inString)
	throws NumberFormatException {
		// "$1F" reads as 31. A sign is accepted by parseInt, so range checks matter.
		if (inString.startsWith("$")) {
			return Integer.parseInt(inString.substring(1), 16);
		} else {
			return Integer.parseInt(inString, 10);
		}
	}

	/**
	 * Convert a part of an address to an integer, as in addressPartToInt().
	 * @param inString the representation of the value of the integer
	 * @param min the minimum allowed value of this number
	 * @param max the maximum allowed value of this number
	 * @return the number
	 */
	public static int addressPartToInt(String inString, int min, int max)
	throws NumberFormatException {
		int result = addressPartToInt(inString);
		if ((result >= min) && (result <= max)) {
			// return a suitable result
			return result;
		} else {
			// throw error if invalid data...
			throw new NumberFormatException("out of range");
		}
	}

	/**
	 * Take a StringTokenizer parameter, and try to get a ramp level from the
	 * next token in the sequence.
	 * <p>
	 * If this is included in a percentage, then
	 * it is changed to a level.  Otherwise, it is read directly as a level.
	 * <p>
	 * A valid level is between 0 and 255, or a percentage between 0 and 100.
	 * @param tokenizer the tokenizer to read from
	 * @return the level
	 * @exception NumberFormatException if number could not be read or bad.
	 */
	public static int parseRampLevel(StringTokenizer tokenizer)
	throws NumberFormatException {
		// first, get the ramp rate value
		String ramp = "";
		int rampLevel = 0;
		try {
			ramp = tokenizer.nextToken();
			if (ramp.endsWith("%")) {
				String number = ramp.substring(0, ramp.length() - 1);
				// Percentages are scaled down to a level: "50%" gives 127.
				rampLevel = percentToLevel(addressPartToInt(number, 0, 100));
			} else {
				rampLevel = addressPartToInt(ramp, 0, 255);
			}
		} catch (Exception e) {
			throw new NumberFormatException("Can not parse level");
		}
		return rampLevel;
	}

	/**
	 * Take a StringTokenizer parameter, and try to get a time interval from the
	 * next token in the sequence.
	 * <p>
	 * The time value is returned as seconds.  If this is an optional parameter
	 * and there is no value at all present in this token location, the value is
	 * returned as 0.  The format is a number with an optional 's' for seconds
	 * or 'm' for minutes.
	 * @param tokenizer the tokenizer to read from
	 * @param optional if this is an optional parameter
	 * @return the time value, in seconds
	 * @exception NumberFormatException if the format is wrong.
	 */
	public static int parseTimeInterval(StringTokenizer tokenizer, boolean optional)
	throws NumberFormatException {
		// first, get the time value
		String rampTime = "";
		int timeValue = 0;  // default to zero if not given
		try {
			if (!optional || tokenizer.hasMoreTokens()) {
				rampTime = tokenizer.nextToken().toLowerCase().trim();
			} else {
				return 0;   // zero args, not required...
			}
			if (rampTime.endsWith("s")) {
				timeValue = addressPartToInt(
					rampTime.substring(0, rampTime.length() - 1),
					0,
					Integer.MAX_VALUE
				);
			} else if (rampTime.endsWith("m")) {
				// The minutes bound is MAX_VALUE/60, so multiplying by 60 cannot overflow.
				timeValue = addressPartToInt(
					rampTime.substring(0, rampTime.length() - 1),
					0,
					Integer.MAX_VALUE / 60
				) * 60;   // convert minutes to seconds
			} else {
				// assume seconds if trailing character not 's' or 'm'
				timeValue = addressPartToInt(rampTime, 0, Integer.MAX_VALUE);
			}
			// now have a time value
		} catch (Exception e) {
			throw new NumberFormatException("Can not parse time");
		}
		return timeValue;
	}

	/**
	 * Convert a percentage to a level.
	 * @param percent the value of the percentage (0 to 100)
	 * @return the level (0 to 255)
	 */
	public static int percentToLevel(int percent) {
		// Integer division truncates toward zero: 1 percent gives 2, and 100 percent gives 255.
		return percent * 255 / 100;
	}

	/**
	 * From a given parameter name, return a normalised name for internal processing.
	 * <p>
	 * A normalised name is all lower case, with dashes removed.
	 * @param parameterName the parameter name to convert.
	 * @return the normalised parameter name, to compare against
	 */
	public static String regularizeParameterName(String parameterName) {
		StringBuffer interString = new StringBuffer(parameterName);
		// remove internal dashes...
		for (int i = 0; i < interString.length(); i++) {
			if (interString.charAt(i) == '-') {
				interString.deleteCharAt(i);
			}
		}
		String normalizedName =  interString.toString().toLowerCase();
		return normalizedName;
	}

	/**
	 * Version of StringTokenizer.clone() which creates a StringTokenizer which
	 * starts from the next token.
	 * @param parent the StringTokenizer to clone
	 * @param delimiters the delimiters for the new tokenizer
	 * @return a cloned StringTokenizer, including remaining tokens
	 */
	public
	static
	StringTokenizer
	stringTokenizerClone(StringTokenizer parent, String delimiters) {
		String remainder = "";
		try {
			// An empty delimiter set returns the whole remainder as one token, including its
			// leading delimiter.
			remainder = parent.nextToken("");
		} catch (Exception e) {
			// eat exception, just pass empty string...
		}
		StringTokenizer result = new StringTokenizer(remainder, delimiters);
		return result;
	}

}
