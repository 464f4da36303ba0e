/*
 * Frames arrive through addParam. It drops frames that arrive before sending or after completion,
 * are blank, start with a backslash, tilde or "05", come from another network, or fail the ack or
 * nack match. It then stores up to seven frames and counts them. The matchers feed appendPayload,
 * which builds up payload hex; reaching the expected size sets forceComplete, and addParam then
 * marks the send complete. getResponseBytes reads bytes back from the joined hex. Waiters on this
 * object are woken after each accepted frame and whenever a frame arrives outside the sending
 * window.
 */
package unnamed;

/**
 * Reply matcher that joins payload hex from several frames until it holds the expected byte count.
 */
public class PacketBuffer extends CBusReplyMatcher {

    public PacketBuffer() {
        setRetryOverride(-2);
        sendOnComplete = false;
    }

    @Override
    public void configure(int prefixReply, int responseHex, int expectedResponses) {
        super.configure(prefixReply, responseHex, expectedResponses);
        // A frame threshold of 999 leaves completion to the payload size through forceComplete
        // rather than to the frame count.
        this.confirmThreshold = 999;
    }

    @Override
    public final void resetState() {
        super.resetState();
        this.header = "";
        this.payloadHex = "";
        // Clearing header, payload and forceComplete lets a reused matcher start from nothing, so
        // it does not complete on its first frame.
        this.forceComplete = false;
    }

    private synchronized void notifyWaiters() {
        notifyAll();
    }

    @Override
    public final boolean addParam(CommandReply pkt, boolean isCommand) {
        String frame;
        if (!this.sent || this.sendComplete) {
            notifyWaiters();
            return false;
        }
        if (!isConfirmed() && this.expectConfirm) return false;
        if (pkt.processedHex == null) return false;
        if ((frame = pkt.processedHex).trim().length() == 0) return false;
        if (frame.startsWith("\\") || frame.startsWith("~") || frame.startsWith("05")) return false;
        if (pkt.network != this.network) return false;
        if (isCommand) {
            if (!matchesAckParam(pkt)) return false;
        } else if (!matchesNackParam(pkt)) return false;

        synchronized (this.paramStrings) {
            // Only the first seven frames are kept, but paramCount keeps counting past that, and
            // lastParamTime records each accepted frame.
            if (this.paramCount < 7) {
                this.paramStrings[this.paramCount] = frame;
                this.paramObjects[this.paramCount] = pkt;
            }
            ++this.paramCount;
            this.lastParamTime = System.currentTimeMillis();
            if (this.paramCount >= this.confirmThreshold || this.forceComplete) {
                this.sendComplete = true;
            }
        }
        this.retrying = true;
        notifyWaiters();
        return true;
    }

    @Override
    protected boolean matchesAck(String modeField) {
        if (modeField.length() >= 12 && hasFlag6(modeField)) {
            // The first eight hex characters of the first matching frame become the header; later
            // frames leave it unchanged.
            if (this.header == "") {
                this.header = modeField.substring(0, 8);
            }
            // Characters 2-3 are compared with this.address unless anyAddress is set, and the
            // payload passed on starts at character 8.
            if (this.anyAddress || modeField.substring(2, 4).equals(this.address)) {
                if (appendPayload(modeField.substring(8, modeField.length()))) {
                    this.notified = true;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected boolean matchesNack(String packetString) {
        if (packetString.length() >= 4 && appendPayload(packetString)) return true;
        return false;
    }

    /**
     * Length is the low 7 bits of the first hex byte; the frame must be 2*len+2 or 2*len+4
     * characters. E.g. "03AABBCC": len 3, 8 chars, appends "BBCC". Rejected if the total would
     * exceed the expected byte count; completes at exactly that size.
     */
    protected final boolean appendPayload(String packetString) {
        String payloadHex;
        int lenByte = parseLength(packetString);
        if (lenByte < 1 || packetString.length() != (lenByte << 1) + 2 && packetString.length() != (lenByte << 1) + 4) {
            return false;
        }
        // The payload runs from character 4 up to 2*(len+1), which skips the length byte and the
        // next byte. With expectedCount 4 (8 hex characters) and 6 already held, a 4-character
        // piece is refused, while a 2-character piece is accepted and completes the buffer.
        if ((payloadHex = packetString.substring(4, (lenByte + 1 << 1))).length() > (this.expectedCount << 1) || this.payloadHex.length() + payloadHex.length() > (this.expectedCount << 1)) {
            return false;
        }
        this.payloadHex = this.payloadHex + payloadHex;
        if (this.payloadHex.length() == (this.expectedCount << 1)) {
            this.forceComplete = true;
        }
        return true;
    }

    private static int parseLength(String packetString) {
        if (packetString == null || packetString.length() < 2) return -1;
        int lenByte = -1;
        try {
            lenByte = CBusReplyMatcher.parseHexByte(packetString.substring(0, 2));
        } catch (NumberFormatException e) {
            return lenByte;
        }
        // Masking drops the top bit, so 0x83 and 0x03 both give 3. A bad hex pair returns -1,
        // which appendPayload rejects.
        return lenByte & 0x7F;
    }

    @Override
    public int[] getResponseBytes(int startIdx, int count) {
        String hexslice;
        int[] opData = new int[count];
        try {
            for (int i = 0; i < count; ++i) {
                // Byte i is read from hex characters 2*(startIdx+i) to 2*(startIdx+i)+2. Reading
                // past the held payload throws, and the method then returns null rather than a
                // partial array.
                hexslice = this.payloadHex.substring(2 * (startIdx + i), 2 * (startIdx + i + 1));
                opData[i] = CBusReplyMatcher.parseHexByte(hexslice);
            }
        } catch (Exception e) {
            return null;
        }
        return opData;
    }

    private String header = "";
    private String payloadHex = "";
}
