/*
 * Builds C-Bus level commands as text and matches incoming replies against the addresses last
 * built. Each build resets state, stores hex-encoded addresses, writes commandText and marks the
 * request sent. matchesReply counts replies starting with 32 as ok and 3B as errors, and ends the
 * request on an error. setBitAndVerify wraps this in a status read followed by a conditional
 * write.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

public class LevelRequest extends FlaggedCommand {
    protected String hexNetwork = null;
    protected String hexApp = null;
    protected String hexGroup = null;
    protected String savedNetwork = null;
    protected String savedApp = null;
    /**
     * hexApp and savedApp hold the second argument of setAddresses, while hexGroup and savedGroup
     * hold its third.
     */
    private String savedGroup = null;
    int errorCount = 0; // replies starting with 3B
    int okCount = 0; // replies starting with 32

    public LevelRequest() {
        super(null);
    }

    @Override
    public final void resetState() {
        super.resetState();
        errorCount = 0;
        okCount = 0;
    }

    public void buildLevel(int network, int group, int application, int level) {
        resetState();
        // The network number doubles as the sequence id; buildMultiLevel does not set it.
        sequenceId = network;
        setAddresses(network, group, application);
        // For one level the header is headerByte(3), that is toHexByte(0xA3), followed by the two
        // address bytes and the level byte.
        commandText = "\\46" + hexNetwork + "00" + headerByte(3) + hexApp + hexGroup + toHexByte(level);
        sent = true;
        confirmThreshold = 1;
    }

    public void buildMultiLevel(int network, int group, int application, int[] levels, int length) {
        resetState();
        // Only the low 8 bits of application are kept, and only the first length entries of levels
        // are sent, so levels needs at least that many.
        setAddresses(network, group, application & 0xff);
        commandText = "\\46" + hexNetwork + "00" + headerByte(length + 2) + hexApp + hexGroup;
        for (int i = 0; i < length; i++) {
            commandText += toHexByte(levels[i]);
        }
        sent = true;
        confirmThreshold = 1;
    }

    protected final void setAddresses(int network2, int group2, int application) {
        hexNetwork = toHexByte(network2);
        hexApp = toHexByte(group2);
        hexGroup = toHexByte(application);
        savedNetwork = hexNetwork;
        savedApp = hexApp;
        savedGroup = hexGroup;

    }

    /**
     * Example: length 3 gives 0xA0 | 3 = 0xA3. A length above 0x1F would set bits beyond the low
     * five.
     */
    protected static String headerByte(int length) {
        return (toHexByte(0xA0 | length));
    }

    @Override
    protected boolean matchesAck(String text) {
        // Needs at least 14 characters because the reply test reads characters 8 to 14.
        if ((text.length() < 14) || ((!(hasFlag6(text))))) {
            return (false);
        }
        // Characters 2 to 4 must carry the network saved by the last build.
        if ((!(text.substring(2, 4).equals(savedNetwork)))) {
            return (false);
        }
        if ((!(matchesReply(text.substring(8, 14))))) {
            return (false);
        }
        notified = true;
        return (true);

    }

    @Override
    protected boolean matchesNack(String text) {
        // A nack is any text of six or more characters that matchesReply accepts, so it is also
        // counted there as ok or error.
        if ((text.length() < 6) || ((!(matchesReply(text))))) {
            return (false);
        }
        return (true);

    }

    @Override
    protected final boolean matchesReply(String text) {
        if (text.startsWith("32" + savedApp + savedGroup)) {
            okCount++;
            return (true);
        }

        else if (text.startsWith("3B" + savedApp + savedGroup)) {
            errorCount++;
            // An error reply ends the request at once, while ok replies only add to okCount.
            finished = true;
            return (true);
        }
        return (false);

    }

    // Sets the level of a bit in status report without affecting any other bits.
    public final boolean setBitAndVerify(Category session, int network, int group, int application, boolean actuate) {
        int level;

        CBusReplyMatcher reqBitStatus;
        reqBitStatus = new CBusReplyMatcher();
        reqBitStatus.setNetwork(this.network);
        reqBitStatus.setSession(session);
        // send status request
        reqBitStatus.configure(network, 0x3e, 1);
        try {
            reqBitStatus.send();
        } catch (Exception eGate) {
            return (false);
        }
        // Reads one status byte for application 0x3E. No reply means false, with nothing sent.
        int[] valuesb = reqBitStatus.getResponseBytes(0x3e, 1);
        // no status report
        if (valuesb == null) {
            return (false);
        }
        level = valuesb[0];

        // set bit 0x08
        if ((actuate) && (((level & 0x08) == 0x00))) {
            // Example: status 0x05 with actuate true becomes 0x0D and is written, while 0x0D with
            // actuate true is left as is, so nothing is sent.
            level = level | 0x08;
        }
        // clear bit 0x08
        else if ((!(actuate)) && (((level & 0x08) == 0x08))) {
            level = level & 0xf7;
        }
        level = level & 0xff;
        // only send when the bit actually changes
        if (((valuesb[0]) != level)) {
            buildLevel(network, 62, 62, level);
            try {
                send();
            } catch (CBusCommandException eGate) {
                return (false);
            }
        }

        // The result is read from isCompleted and isDisabled even when no write was needed.
        return (((isCompleted()) && (!(isDisabled()))));

    }

    /**
     * Returns the count of 3B replies since the last reset.
     */
    public final int getConfirmThreshold() {
        return (errorCount);
    }

    /**
     * Returns the count of 32 replies since the last reset.
     */
    public final int isFinalized() {
        return (okCount);

    }
}
