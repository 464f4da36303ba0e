/*
 * Builds a command with the target as selector and data "09" plus the value, using replyMode 0 and
 * sendMode 2.
 */
package unnamed;

public final class LabelCommand extends QueuedSendRequest
{
    public LabelCommand(final CommandSession session) {
        super(session);
    }
    
    public final void buildLabelCommand(final int target, final int value) {
        this.selectorHex = toHex(target);
        this.dataHex = "09" + toHex(value);
        this.commandText = "\\05" + this.selectorHex + "00" + this.dataHex;
        this.replyMode = 0;
        this.sendMode = 2;
    }
}
