package unnamed;

public final class QuotedStringParser {

	/**
	 * The scan stops before index 0, so a quote at the very start is never returned. -1 means
	 * there is no quote after the first character.
	 */
	private static int lastQuoteIndex(String text) {
		int b = 0;
		for (int i = text.length()-1; i > 0; i--) {
			if (text.charAt(i) == '\"') {
				b = i;
				break;
			}
		}
		if (b == 0) b = -1;
		return b; 
	}

	/**
	 * Removes a second quotation mark and escape characters, returns the remainder of the string.
	 *
	 * @param valueEntry the value entered
	 */
	public static String unquote(String valueEntry) {
		if (valueEntry != null) {
			String rv = new String(valueEntry).trim(); 
			int quoteOne = rv.indexOf("\"");
			int quoteTwo = lastQuoteIndex(rv);
			// Only a value starting with a quote after trimming is unquoted and unescaped. Text
			// after the closing quote is kept. Any other value comes back only trimmed.
			if (quoteOne == 0) {
				String mid;
				if (quoteTwo > 0) {
					mid = rv.substring(1,quoteTwo) + rv.substring(quoteTwo + 1,rv.length());
				}
				else {
					mid = rv.substring(1,rv.length());
				}
				rv = mid.replaceAll("\\\\ "," ").replaceAll("\\\\\"","\"").replaceAll("\\\\\\\\","\\\\");
			}
			return rv;
		}
		return null;
	}
}
