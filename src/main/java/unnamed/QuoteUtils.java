package unnamed;

/**
 * Manage string quoting functions
 * 
 * <pre>
 * unquote:
 *   - null input returns null
 *   - input without a leading quote is returned trimmed
 *   - a quoted input has its quotes removed and the escapes
 *     \&lt;space&gt;, \" and \\ replaced
 * 
 * quote:
 *   - null input returns null
 *   - inner double quotes are escaped with a backslash and
 *     the whole value is enclosed in double quotes
 * </pre>			
 */
public final class QuoteUtils
{
	private static int lastQuoteIndex(String s)
	{
		int r=-1;
		
		// Scans from the end and never looks at index 0, so a lone opening quote gives -1.
		for (int idx=s.length()-1;idx>0 && r<=0;idx--)
		{
			if (s.charAt(idx)=='\"')
			{
				r=idx;
			}
		}
		
		return r;
	}
	
	/**
	 * Unquote string
	 * 
	 * @param s string to convert
	 * @return unquoted string
	 */
    public static String unquote(String s)
    {
		if (s == null)
			return null;

		String r = new String(s).trim();
		
		int zwQuote = r.indexOf("\"");
		// Finds the last quote after the first character.
		int nwQuote = lastQuoteIndex(r);
		
		/*
		 * leading quotes found, do unquoting
		 */
		if (zwQuote==0)
		{
			String t;
			
			// Drops the opening and closing quote and keeps any text that follows the closing
			// quote.
			if (nwQuote > 0)
			{
				t = r.substring(1, nwQuote)+r.substring(nwQuote+1,r.length());
			}
			else
			{
				// No closing quote, so only the leading quote is removed.
				t = r.substring(1, r.length());
			}

            /*
             * Replace escapes in the middle of the string.
             */
			t=t.replaceAll("\\\\ "," ");
			// Escaped quotes are replaced before escaped backslashes.
			t=t.replaceAll("\\\\\"","\"");
			t=t.replaceAll("\\\\\\\\","\\\\");

			r=t;
		}

		return r;
    }

	/**
	 * Quote string
	 * 
	 * @param s value to convert
	 * @return quoted version of string
	 */
	private static String quote(String s)
	{
		if (s==null)
			return null;

		// Backslashes are not escaped, so unquote may not give back the same text when the value
		// contains them.
		String r = s.replace("\"","\\\"");
		
		r  = "\""+r+"\"";
		
		return r;
	}
}
