package unnamed;

/**
 * One difference between the tag database and the running networks. The level says which side
 * lacks the entry: 1 the tag database, 2 the gateway, 3 both have it but a field differs.
 */
public final class ValidationIssue {

    public final int level;
    public final String tagAddress;
    public final String cgateAddress;
    public final String message;

    /**
     * Either address may be null. toString prints a null address as "-".
     */
    public ValidationIssue(int level, String tagAddress, String cgateAddress, String message) {
        this.level = level;
        this.tagAddress = tagAddress;
        this.cgateAddress = cgateAddress;
        this.message = message;
    }

    /** Sends the difference as an intermediate reply line of the running command. */
    public final void sendTo(CommandSession session) {
        // The reply text is exactly what toString returns.
        session.setPendingResponse(342, toString());
    }

    @Override
    public final String toString() {
        // Level 2, tag address "a1", no cgate address and message "absent" give "2 a1 - absent".
        return level + " " + (tagAddress == null ? "-" : tagAddress) + " "
                + (cgateAddress == null ? "-" : cgateAddress) + " " + message;
    }
}
