package unnamed;

/**
 * Number parser functions
 */
public final class NumberParser
{
	/** Suppress constructor */
	private NumberParser(){}
	
    public static int parseNumber(String aLabel, int aRadix, int onError)
    {
         if (aLabel == null)
         {
             return onError;
         }
         else
         {
             // Lowercasing lets "0X" and "0B" prefixes match.
             aLabel = aLabel.toLowerCase();

             int offset = 0;
             int radix = aRadix;

             // A prefix overrides aRadix: "0b101" is 5, and "0x1F" and "$1f" are both 31.
             if (aLabel.startsWith("0b"))
             {
                 radix = 2;
                 offset = 2;
             }
             else if (aLabel.startsWith("0x"))
             {
                 radix = 16;
                 offset = 2;
             }
             else if (aLabel.startsWith("$"))
             {
                 radix = 16;
                 offset = 1;
             }

             aLabel = aLabel.substring(offset, aLabel.length());

             // Bad text throws NumberFormatException; onError is used only for null input.
             return Integer.parseInt(aLabel, radix);
         }
     }
    
    /**
     * @param s string to strip
     * @return string without trailing slashes, or null for null input
     */
     private static String stripTrailingSlashes(String s)
     {
 		String r = null;
         
 		if (s != null)
 		{
 		    r = new String(s);

 			// Removes every trailing slash: "a//" gives "a", and "/" gives "".
 			while (r.endsWith("/"))
 			{
 			    r = r.substring(0, r.length()-1);
 			}
 		}

 		return r;
     }

     /**
      * Parse integer, giving -1 on error
      * @param s text to parse
      * @return parsed value or -1
      */
 	public static int parseIntOrDefault(String s, int i)
 	{
 		// Parse failure gives -1; parameter i is not used. Null input also gives -1, since
 		// parseInt throws NumberFormatException for null.
 		int r=-1;

 		try
 		{
 			r=Integer.parseInt(s);
 		}
 		catch (NumberFormatException ex)
 		{
 			// keep -1
 		}

 		return r;
 	}
}
