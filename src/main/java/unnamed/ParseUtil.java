package unnamed;

/** This is just a collection of useful functions for string manipulation */
public final class ParseUtil {

	/**
	 * A prefix overrides base: "0x1F" and "$1F" give 31, and "0b101" gives 5. Null gives ret, but
	 * bad digits throw NumberFormatException.
	 */
	public static int parseNumber(String str, int base, int ret) {
		if (str == null) {
			return ret;
		}

		String str2 = str.toLowerCase();

		int basePart = 0;
		if (str2.startsWith("0b")) {
			basePart = 2;
			base = 2;
		} else if (str2.startsWith("0x")) {
			basePart = 2;
			base = 16;
		} else if (str2.startsWith("$")) {
			basePart = 1;
			base = 16;
		}

		return Integer.parseInt(str2.substring(basePart, str2.length()), base);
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
