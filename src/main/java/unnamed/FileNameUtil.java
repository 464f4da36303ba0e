package unnamed;

/**
 * File name helper: makes a name safe to use as a file name on any of the supported systems.
 */
public final class FileNameUtil {

    private FileNameUtil() {
    }

    /**
     * Replaces every character that is not allowed in a file name (path separators, drive colons,
     * wildcards, quotes, angle brackets, pipes and control characters) with '_'; null stays null.
     */
    public static String makeSafe(String name) {
        if (name == null)
            return null;
        // One character is appended per input character, so the result always has the input's
        // length.
        StringBuilder sb = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Characters below 0x20 are control characters. DEL and non-ASCII characters are kept,
            // so "a:b" gives "a_b".
            if (c < 0x20 || "/\\:*?\"<>|".indexOf(c) >= 0)
                sb.append('_');
            else
                sb.append(c);
        }
        return sb.toString();
    }
}
