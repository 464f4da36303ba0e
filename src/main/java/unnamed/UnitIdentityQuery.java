/*
 * Reads a unit's identity. readIdentity builds and sends a request addressed to target 2, using
 * the sequence number as the source, and then parses the first reply parameter. The reply's 16 hex
 * digits are decoded to an 8-character identity, and when the reply is long enough two more bytes
 * are read as extra values. When matchesAck accepted the reply, notified is set and every field
 * sits 8 hex characters later. The results are returned by handleSendResult and
 * getConfirmThreshold.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

public final class UnitIdentityQuery extends CBusRequest {
    /**
     * Both fields stay null until a read succeeds, and extraValues can stay null even after a
     * successful read.
     */
    String identity = null;
    int[] extraValues = null;

    public final boolean readIdentity(int sequence) {
        resetState();
        this.sequenceId = sequence;
        this.targetHex = toHexByte(2);
        this.sourceHex = toHexByte(sequence);
        // Replies are matched against this source, which is the sequence number written as a hex
        // byte.
        this.expectedSourceHex = this.sourceHex;

        this.commandText = "\\46" + this.sourceHex + "0021" + this.targetHex + "1A2102";
        this.sent = true;
        this.confirmThreshold = 1;

        // A send failure and an incomplete exchange both return false instead of throwing.
        try {
            send();
        } catch (CBusCommandException cce) {
            return false;
        }

        if (!isCompleted())
            return false;

        String response = getParamString(0);
        if (response == null)
            return false;

        // Offsets are in hex characters: the identity is at 4..19 and the extras at 24..27.
        int identStart = 4;
        int extraStart = 24;
        int minLen = 20;

        // An acknowledged reply moves everything by 8 characters, putting the identity at 12..27
        // and the extras at 32..35.
        if (notified) {
            identStart = 12;
            extraStart = 32;
            minLen = 28;
        }

        // minLen is exactly the end of the identity field, so the substring below stays in range.
        if (response.length() < minLen) {
            return false;
        }

        identity = hexToString(response.substring(identStart, identStart + 16), 8);

        // Length 36 covers the extras in either layout, while 28 is enough only for the
        // unacknowledged layout.
        if (response.length() >= 36) {
            extraValues = parseHexBytes(response.substring(extraStart, extraStart + 4), 2);
        } else if (!notified && response.length() >= 28) {
            extraValues = parseHexBytes(response.substring(extraStart, extraStart + 4), 2);
        }
        return true;
    }

    public final int[] handleSendResult() {
        return extraValues;
    }

    /**
     * Call only after readIdentity has returned true, because identity is null before that and
     * trim would throw.
     */
    public final String getConfirmThreshold() {
        return identity.trim();
    }

    @Override
    protected final boolean matchesAck(String rsp) {
        if (rsp.length() < 4)
            return false;
        // An ack needs the flag, the matching source at characters 2 to 3, at least 28 characters,
        // "89" at characters 8 to 9 and the target at characters 10 to 11.
        if (hasFlag6(rsp) && rsp.substring(2, 4).equals(expectedSourceHex) && rsp.length() >= 28
                && rsp.charAt(8) == '8' && rsp.charAt(9) == '9' && rsp.substring(10, 12).equals(targetHex)) {
            notified = true;
            return true;
        }
        return false;
    }

    @Override
    protected final boolean matchesNack(String rsp) {
        if (rsp.length() < 4)
            return false;
        // A flagged reply carrying this request's source is never treated as a nack.
        if (hasFlag6(rsp) && rsp.substring(2, 4).equals(expectedSourceHex))
            return false;
        // A nack starts with "89" followed by the target byte.
        if (rsp.charAt(0) == '8' && rsp.charAt(1) == '9' && rsp.substring(2, 4).equals(targetHex))
            return true;
        return false;
    }
}
