/*
 * BusCommand variant that fixes the application to 32 and matches headered replies by application
 * and group only, without checking the network.
 */
package unnamed;

public final class DelayedBusCommand extends BusCommand
{
    @Override
    public final void buildSingleCommand(final int network, final int group, final int target, final int value) {
        // Target fills the parent's value slot and value is appended after it, so commandText ends
        // with application, group, target, value.
        super.buildSingleCommand(network, 32, group, target);
        this.expectedNetworkHex = toHex(target);
        this.commandText += toHex(value);
    }
    
    public final void scheduleRetry() {
        this.setRetryCount(7);
        this.setRetrying(true);
        this.setTimeout(2000);
    }
    
    @Override
    protected final boolean matchesReply3(final String reply) {
        if (reply.length() >= 14 && this.hasValidHeader(reply)) {
            if (this.matchesReply(reply.substring(8, 14))) {
                return this.hasReplyHeader = true;
            }
        }
        return false;
    }
    
    @Override
    protected final boolean isValidReply(final String reply) {
        return reply.length() >= 6 && this.matchesReply(reply);
    }
}
