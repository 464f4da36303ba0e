package unnamed;

import com.brinono.cgate.sys.expose.MethodParameterException;

/**
 * Text helpers: hex dumps of received data and range-checked substrings of hex parameter text.
 */
public final class TextUtil
{
    private TextUtil()
    {
    }

    /** the first length bytes of data as upper-case hex, two digits a byte */
    public static String toHex(byte[] data, int length)
    {
        StringBuilder sb = new StringBuilder();
        // Stops at the shorter of length and data.length; a zero or negative length gives "". For
        // {0x0A, (byte)0xFF} it gives "0AFF".
        for (int i = 0; i < length && i < data.length; i++)
        {
            sb.append(Character.toUpperCase(Character.forDigit((data[i] >> 4) & 0x0F, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(data[i] & 0x0F, 16)));
        }
        return sb.toString();
    }

    /**
     * text.substring(begin, end), with a range outside the text reported as a parameter error
     * rather than an index exception.
     */
    public static String substring(String text, int begin, int end) throws MethodParameterException
    {
        // begin equal to end is allowed and gives "".
        if (text == null || begin < 0 || end > text.length() || begin > end)
        {
            throw new MethodParameterException("parameter data too short");
        }
        return text.substring(begin, end);
    }
}
