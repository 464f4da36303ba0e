package unnamed;

/**
 * Upper-case hex text of bus values: bytes, addresses and parameter offsets.
 */
public final class HexUtil
{
    private HexUtil()
    {
    }

    /** Two hex digits of the low byte, e.g. 10 gives "0A". */
    public static String toHex(final int value)
    {
        return toHex(value, 2);
    }

    /** The value as hex, left-padded with zeros to the given number of digits (more when needed). */
    public static String toHex(final int value, final int digits)
    {
        // a negative byte value prints as its two low digits
        final String hex = Integer.toHexString(digits <= 2 && value < 0 ? value & 0xFF : value).toUpperCase();
        final StringBuilder sb = new StringBuilder();
        for (int i = hex.length(); i < digits; i++)
            sb.append('0');
        return sb.append(hex).toString();
    }

    public static String formatHex(final int value, final int digits)
    {
        return toHex(value, digits);
    }

    /** Two hex digits of a byte value (given signed or unsigned). */
    public static String formatByte(final int value)
    {
        // For example, -1 gives "FF".
        return toHex(value & 0xFF, 2);
    }

    /** The value of two hex digits; NumberFormatException when they are not hex. */
    public static int parseHexByte(final String text)
    {
        // Surrounding spaces are trimmed, and only the low byte is kept, so "1FF" gives 0xFF and
        // "-1" gives 255.
        return Integer.parseInt(text.trim(), 16) & 0xFF;
    }
}
