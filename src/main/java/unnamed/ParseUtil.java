package unnamed;

/** This is just a collection of useful functions for string manipulation */
public final class ParseUtil {

	/**
	 * A prefix overrides base: "0x1F" and "$1F" give 31, and "0b101" gives 5. Null gives defaultValue, but
	 * bad digits throw NumberFormatException.
	 */
	public static int parseNumber(String str, int base, int defaultValue) {
		if (str == null) {
			return defaultValue;
		}

		String lower = str.toLowerCase();

		int prefixLength = 0;
		if (lower.startsWith("0b")) {
			prefixLength = 2;
			base = 2;
		} else if (lower.startsWith("0x")) {
			prefixLength = 2;
			base = 16;
		} else if (lower.startsWith("$")) {
			prefixLength = 1;
			base = 16;
		}

		return Integer.parseInt(lower.substring(prefixLength, lower.length()), base);
	}

	private static String stripTrailingSlashes(String str) {
	
		String newStr;
	
		if (str != null) {
			newStr = new String(str);
		
			// For example, "a//" becomes "a" and "/" becomes "".
			while (newStr.endsWith("/")) {
				newStr = newStr.substring(0, newStr.length() - 1);
			}
		
			return newStr;
		}
	
		return null;
	}
}
