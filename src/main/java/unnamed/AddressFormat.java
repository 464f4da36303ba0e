package unnamed;

/**
 * Formats a network number as one segment of a compact bridged network path: two upper-case hex
 * digits, the form the bus uses for each hop (so the path 254 -> 253 reads "FEFD").
 */
public final class AddressFormat {

    private AddressFormat() {
    }

    /** the two hex digits of a network number 0..255; other values are refused */
    public static String format(int address) {
        if (address < 0 || address > 255)
            throw new IllegalArgumentException("network number out of range: " + address);
        String s = Integer.toHexString(address).toUpperCase();
        // Values below 16 give one hex digit and get a leading zero: 10 gives "A", then "0A".
        return s.length() < 2 ? "0" + s : s;
    }
}
