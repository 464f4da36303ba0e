/*
 * Base for commands that track an acknowledged flag set while recognising replies. reset clears
 * inherited state through resetState and then the flag. matchesReply is left to subclasses.
 */
package unnamed;

public abstract class ResponseCommand
        extends BaseCommand {
    protected boolean acknowledged;

    public ResponseCommand(final CommandSession session) {
        super();
        this.acknowledged = false;
    }

    public void reset() {
        resetState();
        this.acknowledged = false;
    }

    public abstract boolean matchesReply(final String reply);

    public final boolean isAcknowledged() {
        return this.acknowledged;
    }
}
