package unnamed;

/**
 * Utility class for replacing the 'unit' or 'group' path element in a single XPath query (see implementation notes)
 */
public final class PathReplacer {

    /**
     * replaces the first occurance of oldVal with newVal in the specified xpath, assuming it conforms to a 2 element path with group portion
     * <p>
     * Notes:
     * <p>
     * - no replacement will take place and an unaltered copy of the xpath will be returned if either the xpath is:
     * <ul>
     *   <li> null
     *   <li> shorter than 2 characters
     *   <li> single element
     *   <li> or doesnt specify the requested val to be replaced in it
     * </ul>
     * <p>
     * - Assumes the xpath convention of 'p/xxxx/yyy'
     * <p>
     * - IF the xpath starts with 'p/', (meaning its a dynamic link path) then the digits element it succeeds will also
     * count as an element for path replace purpose, where:
     * <ul>
     *  <li> dbupdate x11* will generate a query path like this...
     *  <li> p/00010001 x p/00010001/ECC0/0/255
     *  <li> but the replace functionality will consider oldVal = 00010001 is located at p/00010001, thats element 2 in the path
     * </ul>
     * <p>
     * - Assumes the first xpath element may be prefixed by multiple leading '/'s
     * <p>
     * - Only the first and third elements (second and third after a leading 'p') are considered for replacement
     *
     * @param oldVal the value to replace
     * @param newVal the new value
     * @param xpath  the xpath to search on
     * @return the xpath with the value replaced
     */
    public static String replaceSegment(String oldVal, String newVal, String xpath) {
        // Only the first, or after a leading p the second, segment and the one two places after it
        // are compared, by exact case-sensitive match; at most one of them is replaced.
        String[] segments = null;
        String replacedString = "";

        // PRE: path must have at least 2 characters for the logic to make sense
        if (xpath != null && xpath.length() >= 2) {

            // swap out the existing unit id with the requested value and concatenate
            // the results ready for the JXPath do query
            segments = xpath.split("/");

            // jump past any leading blanks
            int pos = 0;
            // Leading slashes give empty leading segments, so "//a/b" splits to ["", "", "a", "b"]
            // and pos lands at 2. A path of only slashes yields an empty array, so segments[pos]
            // throws here.
            while (segments[pos].isEmpty()) {
                ++pos;
            }

            // perform a length check for safety's sake, now that the index is corrected
            if (pos + 1 < segments.length) {

                // depending on whether the path is dynamic or a standard xpath, swap out
                // either positin 2 or 3 in the path
                if (segments[pos].equalsIgnoreCase("p")) {

                    // For "p/00010001/x11" with oldVal 00010001, index pos+1 is replaced, giving
                    // "p/NEW/x11".
                    if (segments[pos + 1].equals(oldVal)) {
                        // this is a standard update query, ie. p/00010001/x11*
                        // where the new value needs to be inserted after the first p/
                        segments[pos + 1] = newVal;
                    } else if (pos + 2 < segments.length) {
                        // This covers "p/A/p/B/x", where pos+2 is the second p; it matches only
                        // when oldVal is that segment.
                        if (segments[pos + 2].equals(oldVal)) {
                            // else this is a dynamic update query, and will be p/00010001/p/00010001/x11*
                            segments[pos + 2] = newVal;
                        }
                    }

                } else {
                    // ... else this is a standard xpath query, so replace
                    // the first or the third element
                    if (segments[pos].equals(oldVal)) {
                        // For "A/B/C" with oldVal A this gives "NEW/B/C"; if A misses, C at pos+2
                        // is tried instead.
                        segments[pos] = newVal;
                    } else if (pos + 2 < segments.length) {
                        if (segments[pos + 2].equals(oldVal)) {
                            segments[pos + 2] = newVal;
                        }
                    }
                }

                // recompose the string from the array elements
                replacedString = segments[0];
                // Rejoining from index 0 keeps the leading empty segments, so leading slashes
                // survive; trailing slashes were already dropped by split.
                for (int i = 1; i < segments.length; ++i) {
                    replacedString = replacedString + "/" + segments[i];
                }
            } else {
                // single element path, leave the xpath string as is
                replacedString = xpath;
            }
        } else {
            // ... else leave the xpath string as is
            replacedString = xpath;
        }

        // Null, one-character and single-segment inputs come back as the same reference.
        return replacedString;
    }
}
