/*
 * Reads a block of consecutive channel levels from a unit at a given address. setParams builds the
 * request and two keys for recognising replies. send or recall transmits it and fails when no
 * reply matched. matchesConfirmation and matchesResponse test incoming replies. Once exactly one
 * response is stored, the getLevels methods slice two-digit hex values out of it, shifting by 10
 * characters when a confirmation was seen.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

public class RecallCommand
        extends BlockReadCommand {

    /**
     * Second key accepted at reply characters 10 to 14, built from startChannel + 128 and count;
     * it stays empty until setParams runs.
     */
    private String responseLevel;

    public RecallCommand() {
        this.responseLevel = "";
    }
    
    @Override
    public final void setParams(final int capId, final int count, final int startChannel) {
        // Clears earlier exchange state before the new request is set up, so matching starts
        // fresh.
        this.reset();
        this.address = capId;
        this.startChannel = startChannel;
        this.addressHex = toHex(capId);
        // Both keys pair a channel-derived value with count: with startChannel 2 and count 1 they
        // are toHex(130)+toHex(1) and toHex(131)+toHex(1). replyPrefix alone also identifies a
        // plain response.
        this.responseLevel = toHex(startChannel + 128) + toHex(count);
        this.replyPrefix = toHex(startChannel + 128 + 1) + toHex(count);
        // Shift binds looser than +, so this is (startChannel + 2) * 2; startChannel 3 gives 10.
        this.expectedLength = startChannel + 2 << 1;
        this.command = "\\46" + this.addressHex + "09" + "001A" + toHex(count) + toHex(startChannel);
        this.commandReady = true;
        this.replyLimit = 1;
    }
    
    /**
     * Prepares a MessageBuilder on the same connection and session with the caller's count and
     * unit, then sends a one-channel read at startChannel. The count given here goes only to the
     * builder. Throws a 827/408 exception if no reply matched.
     */
    public final void recall(final CommandContext connection, final int capId, final int count, final int startChannel, final int unit)
            throws CBusCommandException {
        final MessageBuilder builder = new MessageBuilder();
        builder.context = connection;
        builder.setSession(this.session);
        builder.prepare(capId, count, unit);
        this.setParams(capId, 1, startChannel);
        this.send();
        if (!this.hasResponse()) {
            throw new CBusCommandException(827, "No response to recall", 408, "Recall failed");
        }
    }
    
    /**
     * Sets up and sends a read of count channels. A send failure is rethrown as a 827/408 "Send
     * failed" exception without the original as cause, and a send with no matched reply also
     * throws.
     */
    public final void send(final int capId, final int count, final int startChannel) throws CBusCommandException {
        this.setParams(capId, count, startChannel);
        try {
            this.send();
        } catch (CBusCommandException e) {
        	throw new CBusCommandException(827, "Send failed", 408, "Send failed");
        }
        if (!this.hasResponse()) {
            throw new CBusCommandException(827, "No response to recall", 408, "Recall failed");
        }
    }
    
    @Override
    public final int[] getLevels(final int startChannel, final int count) {
        if (this.responseCount != 1) {
            return null;
        }
        final String levelsString = this.responses[0];
        int levelsOffset = 0;
        // A reply accepted as a confirmation has its level fields 10 characters further in,
        // matching the offset matchesConfirmation reads.
        if (this.confirmationReceived) {
            levelsOffset = 10;
        }
        try {
            final int ramp = parseHex(levelsString.substring(2 + levelsOffset, 4 + levelsOffset));
            // The first byte with its top bit flipped is the limit, and ramp is subtracted to
            // index into the block. With header 0x85 the limit is 5, so with ramp 2 a request for
            // 4 channels from 3 passes (3+4-2 = 5) and one more channel returns null.
            if (startChannel + count - ramp > (parseHex(levelsString.substring(0 + levelsOffset, 2 + levelsOffset)) ^ 0x80)) {
                return null;
            }
            final int[] levels = new int[count];
            // Entry j is read from position startChannel - ramp + j within the block.
            for (int j = 0; j < count; ++j) {
                final int k = startChannel - ramp + j;
                levels[j] = parseHex(levelsString.substring(4 + levelsOffset + 2 * k, 6 + levelsOffset + 2 * k));
            }
            return levels;
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Reads the first count levels from block position 0, with the same offset and null rules.
     */
    public final int[] getLevels(final int count) {
        if (this.responseCount != 1) {
            return null;
        }
        final String levelsString = this.responses[0];
        int levelsOffset = 0;
        if (this.confirmationReceived) {
            levelsOffset = 10;
        }
        try {
            // The limit here is one less: header 0x85 allows count up to 4.
            if (count > (parseHex(levelsString.substring(0 + levelsOffset, 2 + levelsOffset)) ^ 0x80) - 1) {
                return null;
            }
            final int[] levels = new int[count];
            for (int j = 0; j < count; ++j) {
                levels[j] = parseHex(levelsString.substring(4 + levelsOffset + 2 * j, 6 + levelsOffset + 2 * j));
            }
            return levels;
        } catch (Exception e) {
            return null;
        }
    }
    
    @Override
    protected final boolean matchesConfirmation(final String reply) {
        if (reply.length() >= 16) {
            // Allowed total lengths are fullCode, fullCode + 2 or fullCode + 4; startChannel 3
            // gives 20, 22 or 24.
            final int fullCode = 14 + (this.startChannel << 1);
            if (this.isValidReply(reply)) {
                if (reply.substring(2, 4).equals(this.addressHex)) {
                    // Either key is accepted at characters 10 to 14.
                    if (reply.substring(10, 14).equals(this.replyPrefix) || reply.substring(10, 14).equals(this.responseLevel)) {
                        if (reply.length() == fullCode + 4 || reply.length() == fullCode + 2 || reply.length() == fullCode) {
                            this.confirmationReceived = true;
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    
    @Override
    protected final boolean matchesResponse(final String reply) {
        // A plain response only has to begin with replyPrefix; the length floor rejects very short
        // lines.
        if (reply.length() >= 6) {
            if (reply.startsWith(this.replyPrefix)) {
                return true;
            }
        }
        return false;
    }
}
