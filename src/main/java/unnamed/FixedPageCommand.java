/*
 * LevelRequest variant whose build step fixes one header argument at 32 and appends the group
 * address to the command text. A reply acknowledges the request only when it is long enough,
 * passes hasFlag6, and has characters 8 to 13 accepted by matchesReply. handleSendResult sets a
 * confirm threshold of 7, turns off retries and sets a timeout override of 2000.
 */
package unnamed;

public final class FixedPageCommand extends LevelRequest {

    @Override
    public final void buildLevel(int sequenceId, int unitAddress, int currentAddress, int groupAddress) {
        // The caller's arguments move one place to the right so that 32 can fill the second slot;
        // groupAddress is not passed to the base method.
        super.buildLevel(sequenceId, 32, unitAddress, currentAddress);
        this.savedNetwork = toHexByte(currentAddress);
        // The group byte is appended after the base builder has produced the text, so it ends up
        // last.
        this.commandText += toHexByte(groupAddress);
    }

    public final void handleSendResult() {
        this.setConfirmThreshold(7);
        this.setSuppressRetry(true);
        this.setTimeoutOverride(2000);
    }

    @Override
    protected final boolean matchesAck(String rsp) {
        // The length check keeps substring(8, 14) within the string.
        if (rsp.length() < 14)
            return false;
        // Acknowledged only when the flag holds and characters 8 to 13 match the expected reply.
        if (hasFlag6(rsp) && matchesReply(rsp.substring(8, 14))) {
            notified = true;
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected final boolean matchesNack(String rsp) {
        // Unlike the ack check, the whole reply is passed to matchesReply.
        if (rsp.length() < 6)
            return false;
        return matchesReply(rsp);
    }
}
