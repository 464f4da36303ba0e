package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

/**
 * Miscellaneous text functions
 */
public final class TextUtils
{
	/**
	 * Clip string if necessary
	 * 
	 * @param aString string to clip
	 * @param aStart start offset
	 * @param aEnd end offset
	 */
	public static String substringSafe(String aString, int aStart,int aEnd)
	{
		// Only the end is clipped; a start beyond the string length, or after aEnd, still throws.
		return aString.substring(aStart,Math.min(aEnd,aString.length()));
	}
	
    final private static byte[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7','8','9','a','b','c','d','e','f'};
    
    /**
     * @param binary binary array to convert
     * @param max maximum number of entries in array to process
     * @return hex string
     * @throws UnsupportedEncodingException 
     */
    public static String toHex(byte[] binary,int max) throws UnsupportedEncodingException
    {
    	// Output length is twice the number of bytes processed, limited by max.
    	int len=binary.length>max ? max : binary.length;
    	
        byte[] result = new byte[2*len];

        int b2;
        int idx=0;

        for (int idx2 = 0; idx2 < len; idx2++)
        {
            // Masking makes the byte unsigned, so 0xF0 gives "f0" and never indexes with a
            // negative value.
            b2 = 0xff & binary[idx2];

            result[idx++] = HEX_DIGITS[b2>>>4];
            result[idx++] = HEX_DIGITS[b2 & 0x0f];
        }
        
        // Only hex digits are written, so ASCII decoding is exact.
        return new String(result,"ASCII");
    }
    
    /**
     * Join string tokens

     * @param tokens to convert to single string
     * @param aSeparator separator
     * @return joined tokens
     */
    public static String joinTokens(StringTokenizer tokens,String aSeparator)
    {
    	String result="";
    	
    	while (tokens.hasMoreTokens())
    	{
    		// An empty token is never followed by a separator, because the check tests the result
    		// so far, not the token count.
    		if (!result.isEmpty())
    			result+=aSeparator;
    		
    		result+=tokens.nextToken();
    	}
    	
    	return result;
    }
    
    /**
     * @param aO to convert
     * @return Hex representation of instance
     */
    public static String formatHex(Object aO)
    {
    	// aO must be an integer type for %X; 255 gives "0x000000FF".
    	return String.format("0x%08X",aO);
    }

}
