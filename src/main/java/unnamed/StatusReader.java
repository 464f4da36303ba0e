/*
 * Sends a status query to one address and parses the reply into text and, when the reply is long
 * enough, four numeric values. readStatus builds and executes the command, then picks offsets by
 * whether matchesStatusReply accepted a headered reply. The getters return what readStatus stored.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

public final class StatusReader extends CBusReadCommand
{
    private String responseText;
    private int[] responseBytes;
    
    public StatusReader() {
        this.responseText = null;
        this.responseBytes = null;
    }
    
    private boolean readStatus(final int address) {
        this.reset();
        this.targetAddress = address;
        this.selectorHex = toHex(1);
        // The address is both the data sent and the value matchesStatusReply expects at
        // substring(2, 4).
        this.expectedDataHex = (this.dataHex = toHex(address));
        this.commandText = "\\46" + this.dataHex + "0021" + this.selectorHex + "1AF304";
        this.directCommand = true;
        this.replyMode = 1;
        try {
            this.execute();
        }
        catch (CBusCommandException ex) {
            return false;
        }
        if (!this.succeeded()) {
            return false;
        }
        final String reply;
        if ((reply = this.getReply(0)) == null) {
            return false;
        }
        // a reply with a header carries its data 8 characters further in
        int textOffset;
        int bytesOffset;
        int minLength;
        if (this.hasReplyHeader) {
            textOffset = 12;
            bytesOffset = 32;
            minLength = 30;
        }
        else {
            textOffset = 4;
            bytesOffset = 24;
            minLength = 22;
        }
        // Example: a headerless reply of 30 characters passes, takes its text from substring(4,
        // 20) and leaves responseBytes null because 30 is not over 32. A headered reply needs over
        // 40 characters to get bytes from substring(32, 40).
        if (reply.length() < minLength) {
            return false;
        }
        this.responseText = hexToText(reply.substring(textOffset, textOffset + 16), 8);
        if ((this.hasReplyHeader && reply.length() > 40) || (!this.hasReplyHeader && reply.length() > 32)) {
            this.responseBytes = hexToBytes(reply.substring(bytesOffset, bytesOffset + 8), 4);
        }
        else {
            this.responseBytes = null;
        }
        return true;
    }
    
    private int[] getResponseBytes() {
        return this.responseBytes;
    }
    
    private String getResponseText() {
        // responseText is null until a readStatus call succeeds, so calling this first throws
        // NullPointerException.
        return this.responseText.trim();
    }
    
    @Override
    protected final boolean matchesStatusReply(final String reply) {
        if (reply.length() >= 4 && this.hasValidHeader(reply)) {
            // Headered form: address at substring(2, 4), an 8 or 9 at index 8, and the selector at
            // substring(10, 12). isStatusReply checks the same digit at index 0 and the selector
            // at substring(2, 4) of a headerless reply.
            if (reply.substring(2, 4).equals(this.expectedDataHex) && reply.length() >= 12 && (reply.charAt(8) == '8' || reply.charAt(8) == '9') && reply.substring(10, 12).equals(this.selectorHex)) {
                return this.hasReplyHeader = true;
            }
        }
        return false;
    }
    
    @Override
    protected final boolean isStatusReply(final String reply) {
        return reply.length() >= 4 && this.isStatusCode(reply) && reply.substring(2, 4).equals(this.selectorHex);
    }
    
    @Override
    protected final boolean isStatusCode(final String reply) {
        return reply.charAt(0) == '8' || reply.charAt(0) == '9';
    }
}
