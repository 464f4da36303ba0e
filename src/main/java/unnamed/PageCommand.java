/*
 * Builds a request to a unit and recognises the unit's reply. The request text is "\46", then the
 * hex of n, "0039" and the hex of n2, and at most one response is expected. A reply matches when
 * it starts with "81" followed by the hex of n2. A long reply must also carry the hex of n at
 * characters 2 to 4 and such a prefix at characters 8 to 12.
 */
package unnamed;

public final class PageCommand extends ResponseCommand
{
    private String marker;
    private String groupHex;
    private String applicationHex;
    
    public PageCommand() {
        super(null);
    }
    
    public final void configure(final int n, final int n2) {
        // Clearing the earlier state first lets one instance be reused for another unit.
        this.reset();
        this.index = n;
        this.groupHex = encodeParam(n);
        this.applicationHex = encodeParam(n2);
        new StringBuilder("81").append(this.applicationHex);
        this.commandText = new StringBuilder("\\46").append(this.groupHex).append("0039").append(this.applicationHex).toString();
        this.hasCommand = true;
        this.responseLimit = 1;
    }
    
    @Override
    protected final boolean matchesReply2(final String s) {
        // The length check of 12 guards both substrings, which reach character 12.
        if (s.length() >= 12 && this.isValidReply(s) && s.substring(2, 4).equals(this.groupHex) && this.matchesReply(s.substring(8, 12))) {
            this.matched = true;
            return true;
        }
        return false;
    }
    
    @Override
    protected final boolean isShortReply(final String s) {
        return s.length() >= 4 && this.matchesReply(s);
    }
    
    @Override
    public final boolean matchesReply(final String s) {
        return s.startsWith(new StringBuilder("81").append(this.applicationHex).toString());
    }
}
