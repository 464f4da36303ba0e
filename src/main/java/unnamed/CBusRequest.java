/*
 * Sends read requests to a unit on a C-Bus network and decodes the hex reply lines. Each read
 * method calls configure with an address and a command code, attaches the session and network,
 * calls send, and then decodes the first reply parameter as text, an integer array or a count. A
 * CBusCommandException or a malformed reply gives null, or -1 for readCount. matchesAck and
 * matchesNack classify incoming lines, and matchesAck sets notified, which moves the payload
 * offset used by every decoder. configure overwrites the hex fields for each new request.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

public class CBusRequest extends AbstractCommand {
    
    // Parameter numbers sent in read requests
    private static int PARAM_0 = 0,   PARAM_1 = 1,   PARAM_2 = 2,   PARAM_3 = 3,
            PARAM_4 = 4,   PARAM_5 = 5,   PARAM_6 = 6,   PARAM_7 = 7,
            PARAM_8 = 8,   PARAM_9 = 9,   PARAM_10 = 10, PARAM_11 = 11,
            PARAM_12 = 12, PARAM_13 = 13, PARAM_14 = 14, PARAM_15 = 15,
            PARAM_16 = 16, PARAM_17 = 17, PARAM_18 = 18, PARAM_19 = 19,
            PARAM_20 = 20, PARAM_21 = 21, PARAM_22 = 22, PARAM_23 = 23,
            PARAM_32 = 32, PARAM_35 = 35, PARAM_36 = 36, PARAM_37 = 37,
            PARAM_64 = 64, PARAM_80 = 80, PARAM_81 = 81, PARAM_82 = 82,
            PARAM_83 = 83, PARAM_254 = 254;
    
    /**
     * Two hex digits of the command code passed as configure's second argument; the matchers
     * compare reply bytes against it.
     */
    String targetHex;  // target
    /**
     * Two hex digits of the address passed as configure's first argument.
     */
    String sourceHex;  // source
    /**
     * Copy of sourceHex that matchesAck and matchesNack compare against characters 2 to 4 of a
     * reply line.
     */
    String expectedSourceHex;
    
    public CBusRequest() {
        super(null);
    }
    
    /**
     * Each read method calls this before setSession, setNetwork and send, so one instance is
     * reused with the address and code of the latest call.
     */
    public final void configure(int target, int action) {
        resetState();
        
        this.sequenceId = target;
        
        this.targetHex = toHexByte(action);
        this.sourceHex = toHexByte(target);
        
        this.expectedSourceHex = this.sourceHex;
        
        // For configure(56, 16), toHexByte gives "38" and "10", so the text is a backslash, "46",
        // "38", "0021" and "10".
        commandText = "\\" + "46" + this.sourceHex + "0021" + this.targetHex;
        
        sent = true;
        
        confirmThreshold = 1;
    }
    
    /**
     * Sends command code 1 and decodes 8 characters of text from the first reply parameter.
     * Returns null when send throws or the reply is too short or badly framed.
     */
    public final String readLabel(Category ctx, NetworkNode target, int application) {
        this.configure(application, 1);
        this.setSession(ctx);
        this.setNetwork(target);
        try {
            this.send();
            return decodeTextPayload(this.getParamString(0));
        } catch (CBusCommandException e) {
            return null;
        }
    }
    
    public final String readName(Category ctx, NetworkNode target, int application) {
        this.configure(application, 2);
        this.setSession(ctx);
        this.setNetwork(target);
        try {
            this.send();
            return decodeTextPayload(this.getParamString(0));
        } catch (CBusCommandException e) {
            return null;
        }
    }
    
    /**
     * Integer-array reads differ only in the command code they pass to requestInts.
     */
    public final int[] readLevels(Category ctx, NetworkNode target, int address) {
        return requestInts(ctx, target, address, 5);
    }
    
    public final int[] readGroups(Category ctx, NetworkNode target, int application) {
        return requestInts(ctx, target, application, 6);
    }
    
    public final String readTag(Category ctx, NetworkNode target, int application) {
        this.configure(application, 7);
        this.setSession(ctx);
        this.setNetwork(target);
        try {
            this.send();
            return decodeTextPayload(this.getParamString(0));
        } catch (CBusCommandException e) {
            return null;
        }
    }
    
    public final int[] readApplications(Category ctx, NetworkNode target, int network) {
        return requestInts(ctx, target, network, 8);
    }
    
    public final int[] readCategories(Category ctx, NetworkNode target, int application) {
        return requestInts(ctx, target, application, 15);
    }
    
    public final int[] readRamp(Category ctx, NetworkNode target, int application) {
        return requestInts(ctx, target, application, 16);
    }
    
    private int[] readByte17(Category ctx, NetworkNode target, int address) {
        return requestInts(ctx, target, address, 17);
    }
    
    private String readByte18(Category ctx, NetworkNode target, int address) {
        this.configure(address, 18);
        this.setSession(ctx);
        this.setNetwork(target);
        try {
            this.send();
            return decodeTextPayload(this.getParamString(0));
        } catch (CBusCommandException e) {
            return null;
        }
    }
    
    private String readByte19(Category ctx, NetworkNode target, int address) {
        this.configure(address, 19);
        this.setSession(ctx);
        this.setNetwork(target);
        try {
            this.send();
            return decodeTextPayload(this.getParamString(0));
        } catch (CBusCommandException e) {
            return null;
        }
    }
    
    private String readByte20(Category ctx, NetworkNode target, int address) {
        this.configure(address, 20);
        this.setSession(ctx);
        this.setNetwork(target);
        try {
            this.send();
            return decodeTextPayload(this.getParamString(0));
        } catch (CBusCommandException e) {
            return null;
        }
    }
    
    /**
     * Reads 6 characters of text with command 21. The count is the text minus its last two
     * characters and must end in "L". A missing reply, a missing "L" or unparsable digits each
     * return -1.
     */
    public final int readCount(Category ctx, NetworkNode target, int application) {
        this.configure(application, 21);
        this.setSession(ctx);
        this.setNetwork(target);
        
        try {
            this.send();
            
            String text;
            if ((text = extractText(6)) == null) {
                return -1;
            }
            
            int len = text.length();
            if (!text.endsWith("L")) {
                return -1;
            }
            
            try {
                return Integer.parseInt(text.substring(0, len - 2));
            } catch (Exception e) {
                return -1;
            }
        } catch (CBusCommandException e) {
            return -1;
        }
    }
    
    public final int[] readTimers(Category ctx, NetworkNode target, int address) {
        return requestInts(ctx, target, address, 22);
    }
    
    /**
     * Uses the same command code 22 as readTimers, but parses the reply with the rule that reads
     * an item count of 8 as 7.
     */
    public final int[] readRange(Category ctx, NetworkNode target, int address) {
        this.configure(address, 22);
        this.setSession(ctx);
        this.setNetwork(target);
        try {
            this.send();
            
            String text = this.getParamString(0);
            boolean id = true;
            return parseIntArrayFromHex(text, id);
        } catch (CBusCommandException e) {
            return null;
        }
    }
    
    public final int[] readLogs(Category ctx, NetworkNode target, int address) {
        return requestInts(ctx, target, address, 23);
    }
    
    public final int[] readEvents(Category ctx, NetworkNode target, int application) {
        return requestInts(ctx, target, application, 24);
    }
    
    private int[] readByte32(Category ctx, NetworkNode target, int address) {
        return requestInts(ctx, target, address, 32);
    }
    
    public final int[] readCalendar(Category ctx, NetworkNode target, int address) {
        return requestInts(ctx, target, address, 64);
    }
    
    /**
     * Reads 3 characters with command 80. Without an acknowledgement, the reply must start with
     * "84" (3 + 129 = 132 = 0x84).
     */
    public final String readVersion(Category ctx, NetworkNode target, int address) {
        this.configure(address, 80);
        this.setSession(ctx);
        this.setNetwork(target);
        try {
            this.send();
            return extractText(3);
        } catch (CBusCommandException e) {
            return null;
        }
    }
    
    /**
     * Reads 6 characters with command 81, so an unacknowledged reply must start with "87".
     */
    public final String readSerial(Category ctx, NetworkNode target, int address) {
        this.configure(address, 81);
        this.setSession(ctx);
        this.setNetwork(target);
        try {
            this.send();
            return extractText(6);
        } catch (CBusCommandException e) {
            return null;
        }
    }
    
    public final String readModel(Category ctx, NetworkNode target, int address) {
        this.configure(address, 82);
        this.setSession(ctx);
        this.setNetwork(target);
        try {
            this.send();
            return extractText(4);
        } catch (CBusCommandException e) {
            return null;
        }
    }
    
    public final String readRevision(Category ctx, NetworkNode target, int address) {
        this.configure(address, 83);
        this.setSession(ctx);
        this.setNetwork(target);
        try {
            this.send();
            return extractText(4);
        } catch (CBusCommandException e) {
            return null;
        }
    }
    
    public final int[] readExtended(Category ctx, NetworkNode target, int address) {
        return requestInts(ctx, target, address, 254);
    }
    
    /**
     * Shared request/response for integer-array responses.
     */
    public final int[] requestInts(Category ctx, NetworkNode target, int addr, int cmd) {
        // Returns null when send throws CBusCommandException or when getIntArray rejects the
        // reply.
        this.configure(addr, cmd);
        this.setSession(ctx);
        this.setNetwork(target);
        
        try {
            this.send();
            return parseIntArray(this.getParamString(0));
        } catch (CBusCommandException e) {
            return null;
        }
    }
    
    private String decodeTextPayload(String response) {
        // Text starts after the 4-character header unless an acknowledgement was seen, in which
        // case it starts at 12.
        int payloadStart = 4;
        String text;
        
        if (response == null) {
            return null;
        }
        // Lines shorter than 22 characters are rejected before either layout is checked.
        if (response.length() < 22) {
            return null;
        }
        
        // An unacknowledged reply must begin with "8" to count as a text reply.
        if (!notified) {
            if (!response.startsWith("8")) {
                return null;
            }
        }
        else {
            payloadStart = 12;
        }
        
        if (response.length() < payloadStart + 16) {
            return null;
        }
        
        // 16 hex digits give 8 characters. Unacknowledged, this is characters 4 to 19;
        // acknowledged, it is 12 to 27, so the line needs at least 28 characters.
        text = hexToString(response.substring(payloadStart, payloadStart + 16), 8);
        
        if (text != null) {
            return text.trim();
        }
        
        return null;
    }
    
    /**
     * Extracts textLength characters of text from the reply. Without an
     * acknowledgement, the first byte must be 0x81 + textLength; for example, textLength 6
     * requires "87".
     */
    private String extractText(int textLength) {
        String text;
        int payloadStart;
        
        if ((text = this.getParamString(0)) == null) {
            return null;
        }
        
        // After an acknowledgement, the payload starts at 12 when the line holds at least 14 +
        // 2*textLength characters. Otherwise the unacknowledged layout is tried.
        if (notified && text.length() >= 14 + textLength * 2) {
            // For textLength 4 this needs 22 characters and reads characters 12 to 19.
            payloadStart = 12;
        }
        else {
            // The first byte must encode textLength + 129, for example "85" for 4 characters.
            if (!text.startsWith(toHexByte(textLength + 128 + 1))) {
                return null;
            }
            payloadStart = 4;
        }
        
        // Each character takes two hex digits, so textLength 6 needs 12 digits after payloadStart.
        if (text.length() < payloadStart + (textLength << 1)) {
            return null;
        }
        
        if ((text = hexToString(text.substring(payloadStart, payloadStart + (textLength << 1)), textLength)) != null) {
            return text.trim();
        }
        
        return null;
    }
    
    /**
     * Parse a hex-encoded integer array from C-Gate response.
     * Returns null if the response is missing, too short or holds no items.
     */
    public final int[] parseIntArray(String hex) {
        // Applies the current notified flag, so the parse follows whichever layout the last
        // matchesAck check selected.
        return getIntArray(notified, hex, false);
    }
    
    /**
     * Parse a hex-encoded int array, reading an item count of 8 as 7.
     * The flag argument is not used.
     */
    private int[] parseIntArrayFromHex(String hex, boolean resetFlags) {
        return getIntArray(notified, hex, true);
    }
    
    /**
     * Core integer-array parser from hex response.
     */
    public static int[] getIntArray(boolean notified, String response, boolean resetFlags) {
        // Unacknowledged replies carry the count byte at 0. After an acknowledgement it sits at 8.
        int payloadStart = 0;
        int length, itemCount;
        
        if (response == null) {
            return null;
        }
        if ((length = response.length()) < 8) {
            return null;
        }
        
        if (notified) {
            payloadStart = 8;
        }
        
        if (length < payloadStart + 8) {
            return null;
        }
        
        // The count byte minus 129 gives the number of items, so "84" (132) gives 3. Non-hex
        // digits here throw NumberFormatException, which the caller does not catch.
        itemCount = Integer.parseInt(response.substring(payloadStart, payloadStart + 2), 16) - 128 - 1;
        if (itemCount <= 0) {
            return null;
        }
        
        // Applied only through parseIntArrayFromHex, that is by readRange.
        if (resetFlags && itemCount == 8) {
            itemCount = 7;
        }
        
        // Items start 4 characters after the count byte. For 3 items at payloadStart 0, the line
        // needs at least 10 characters, and items are read from 4 to 5, 6 to 7 and 8 to 9.
        if (length < payloadStart + 4 + (itemCount << 1)) {
            return null;
        }
        
        int[] result = new int[itemCount];
        int offset = payloadStart + 4;
        
        for (int i = 0; i < itemCount; i++) {
            result[i] = Integer.parseInt(response.substring(offset, offset + 2), 16);
            offset += 2;
        }
        
        return result;
    }
    
    @Override
    protected boolean matchesAck(String line) {
        // Checks run cheapest first. The 4-character check guards the substring(2, 4) comparison,
        // and the 12-character check guards the reads at 8 and 10 to 11.
        if (line.length() < 4) {
            return false;
        }
        if (!hasFlag6(line)) {
            return false;
        }
        if (!line.substring(2, 4).equals(expectedSourceHex)) {
            return false;
        }
        if (line.length() < 12) {
            return false;
        }
        if (line.charAt(8) != '8' && line.charAt(8) != '9') {
            return false;
        }
        if (!line.substring(10, 12).equals(targetHex)) {
            return false;
        }
        
        // notified shifts the payload offsets that decodeTextPayload, extractText and getIntArray
        // use for the rest of this request.
        this.notified = true;
        return true;
    }
    
    @Override
    protected boolean matchesNack(String line) {
        if (line.length() < 4) {
            return false;
        }
        // With flag 6 set and the address byte matching, a nack also needs a valid header length
        // and characters 2 to 4 equal to the command byte.
        if (hasFlag6(line) && line.substring(2, 4).equals(expectedSourceHex)) {
            if (lengthMatchesHeader(line) && line.substring(2, 4).equals(targetHex)) {
                return true;
            }
        }
        else {
            // A line shaped like an acknowledgement (character 8 is '8' or '9' and characters 10
            // to 11 are the command byte) is never treated as a nack.
            if (line.length() >= 12 && (line.charAt(8) == '8' || line.charAt(8) == '9') && line.substring(10, 12).equals(targetHex)) {
                return false;
            }
            if (lengthMatchesHeader(line) && line.substring(2, 4).equals(targetHex)) {
                return true;
            }
        }
        return false;
    }
    
    // Checks that the line length fits the length given by its first byte.
    protected boolean lengthMatchesHeader(String line) {
        // A first byte of "83" is 131, so size is (131 - 128) * 2 + 2 = 8, and the line passes
        // only with 8 or 10 characters.
        int len, size;
        if (line.charAt(0) != '8' && line.charAt(0) != '9') {
            return false;
        }
        len = parseHexByte(line.substring(0, 2));
        size = ((len - 128) << 1) + 2;
        if ((len = line.length()) != size + 2 && len != size) {
            return false;
        }
        return true;
    }
    
    /**
     * Parse an array of fixed-size hex values from a response string.
     */
    static int[] parseHexBytes(String hexData, int count) {
        // Returns null instead of a partial array when hexData holds fewer than count bytes or any
        // non-hex pair.
        int[] result = new int[count];
        try {
            for (int i = 0; i < count; i++) {
                int offset = i << 1;
                result[i] = Integer.parseInt(hexData.substring(offset, offset + 2), 16);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
