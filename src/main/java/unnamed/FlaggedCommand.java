/*
 * Abstract command with a finished flag that every resetState clears and isDisabled reports;
 * subclasses supply the reply matching.
 */
package unnamed;

public abstract class FlaggedCommand
        extends AbstractCommand
{
    protected boolean finished = false;

    public FlaggedCommand(CBusConnection conn) {
        super(conn);
    }

    /**
     * Reset the state and clear the finished flag.
     */
    @Override
    public void resetState() {
        super.resetState();
        this.finished = false;
    }

    protected abstract boolean matchesReply(String token);

    public final boolean isDisabled() {
      return this.finished;
    }

}
