package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

public class RecallCommand2 extends CBusReplyMatcher
{
    private String alternatePrefix;
    
    public RecallCommand2() {
        super();
        this.alternatePrefix = "";
    }
    
    /**
     * Prepares a request for count bytes from cbusGroup on the given network. With count=4 and
     * group 5, the reply prefix bytes are 0x85 0x05 and the alternate is 0x84 0x05. Since + binds tighter
     * than <<, expectedLength is (4+2)<<1 = 12.
     */
    @Override
    public final void configure(final int network, final int cbusGroup, final int count) {
        this.resetState();
        this.sequenceId = network;
        this.expectedCount = count;
        this.address = toHexByte(network);
        this.alternatePrefix = toHexByte(count + 128) + toHexByte(cbusGroup);
        this.prefix = toHexByte(count + 128 + 1) + toHexByte(cbusGroup);
        this.expectedLength = count + 2 << 1;
        this.commandText = "\\46" + this.address + "0900" + "1A" + toHexByte(cbusGroup) + toHexByte(count);
        this.sent = true;
        this.confirmThreshold = 1;
    }
    
    public final void sendRecall(final Category session, final int cbusNetwork, final int cbusApp, final int count, final int groupAddress) throws CBusCommandException {
        final AddressSetCommand addressSetCommand;
        (addressSetCommand = new AddressSetCommand()).setSession(session);
        addressSetCommand.setNetwork(this.network);
        addressSetCommand.setAddress(cbusNetwork, cbusApp, groupAddress);
        // Always requests group 1 with count bytes. A missing reply is raised as 827 with a 408
        // response.
        this.configure(cbusNetwork, 1, count);
        this.send();
        if (!this.isCompleted()) {
            throw new CBusCommandException(827, "No response to recall", 408, "Recall failed");
        }
    }
    
    public final void sendWithCheck(final int network, final int cbusGroup, final int count) throws CBusCommandException {
        this.configure(network, cbusGroup, count);
        try {
            this.send();
        }
        catch (CBusCommandException ex) {
            throw new CBusCommandException(827, "Send failed", 408, "Send failed");
        }
        if (!this.isCompleted()) {
            throw new CBusCommandException(827, "No response to recall", 408, "Recall failed");
        }
    }
    
    /**
     * Returns null unless status is 1. The first header byte XOR 0x80 gives the byte count, and
     * the second gives the start offset. Slot i holds index first+i, and any substring or parse
     * error yields null.
     */
    @Override
    public final int[] getResponseBytes(final int first, final int count) {
        int offset = 0;
        if (!this.isCompleted()) {
            return null;
        }
        final String s = this.paramStrings[0];
        // a matched reply carries a 10-character header before the data
        if (this.notified) {
            offset = 10;
        }
        try {
            final int start = parseHexByte(s.substring(offset + 2, offset + 4));
            if (first < start || first + count - start > (parseHexByte(s.substring(offset, offset + 2)) ^ 0x80)) {
                return null;
            }
            final int[] array = new int[count];
            for (int i = 0; i < count; ++i) {
                array[i] = parseHexByte(s.substring(offset + 4 + (i + first - start) * 2, offset + 4 + (i + first - start) * 2 + 2));
            }
            return array;
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * Reads count data bytes starting 4 hex characters after the header. A first byte of 0x85
     * gives 5, so at most 4 bytes can be read.
     */
    public final int[] readBytes(final int count) {
        int offset = 0;
        if (!this.isCompleted()) {
            return null;
        }
        final String s = this.paramStrings[0];
        if (this.notified) {
            offset = 10;
        }
        try {
            if (count > (parseHexByte(s.substring(offset, offset + 2)) ^ 0x80) - 1) {
                return null;
            }
            final int[] array = new int[count];
            for (int i = 0; i < count; ++i) {
                array[i] = parseHexByte(s.substring(offset + 4 + i * 2, offset + 4 + i * 2 + 2));
            }
            return array;
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    @Override
    protected final boolean matchesAck(final String s) {
        // Needs at least 16 characters, the network hex at characters 2 to 4, and either prefix at
        // 10 to 14. The total length must be n, n+2 or n+4; with byteCount 4, n is 22, giving 22,
        // 24 or 26. Setting notified makes the readers skip the 10-character header.
        if (s.length() >= 16) {
            final int n = 14 + (this.expectedCount << 1);
            if (hasFlag6(s)) {
                if (s.substring(2, 4).equals(this.address)) {
                    if (s.substring(10, 14).equals(this.prefix) || s.substring(10, 14).equals(this.alternatePrefix)) {
                        if (s.length() == n + 4 || s.length() == n + 2 || s.length() == n) {
                            this.notified = true;
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    
    @Override
    protected final boolean matchesNack(final String s) {
        // A partial reply is recognised only by the main reply prefix, not the alternate one.
        return s.length() >= 6 && s.startsWith(this.prefix);
    }
}
