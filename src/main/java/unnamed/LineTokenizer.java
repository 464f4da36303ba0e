/*
 * Holds a trimmed line split on whitespace, returns null once tokens run out, and treats lines
 * starting with // or # as comments.
 */
package unnamed;

import java.util.StringTokenizer;

final class LineTokenizer {
    String text;
    StringTokenizer tokenizer;
    private int index;

    public LineTokenizer(String text) {
        // Trimming first lets isComment spot a marker after leading spaces.
        this.text = text.trim();
        this.tokenizer = new StringTokenizer(this.text);
    }

    final String nextToken() {
        if (tokenizer.hasMoreTokens()) {
            return tokenizer.nextToken();
        } else {
            return null;
        }
    }

    final boolean isComment() {
    	if (text.startsWith("//") || text.startsWith("#"))
    		return true;

    	return false;
    }

    public final StringTokenizer getTokenizer() {
        return tokenizer;
    }
}
