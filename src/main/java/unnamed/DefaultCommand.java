/*
 * Sends a fixed raw string with no checksum and ignores any reply.
 */
package unnamed;

public final class DefaultCommand extends CBusAbstractCommand
{
    public DefaultCommand() {
        super(null);
        this.commandText = "\r~~~\r***";
        this.rawText = true;
        this.ignoreReply = true;
        this.useChecksum = false;
    }
}
