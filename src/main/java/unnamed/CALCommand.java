/*
 * Builds a CAL request from an address, four level values and a payload set by subclasses, and
 * recognises its replies. Both matchesConfirmation and matchesResponse end in matchesReply. That
 * method needs the expected level text at position 2 and records the reply's level through
 * parseLevel. A reply starting "3B" also counts as a response and sets acknowledged. reset clears
 * the stored level along with the inherited state.
 */
package unnamed;

import com.brinono.cgate.sys.ObjectSignature;
import com.brinono.cgate.sys.SysEvent;

/**
 * CALCommand is the base class for extended commands based on the CAL protocol.
 * It handles the following:
 * <ul> <li> Creating a command
 * <li> Sending a command
 * <li> Recognising the command confirmation and reply
 * <li> Recognising a negative acknowledgement
 * </ul>
 *
 */
public class CALCommand
        extends ResponseCommand
{
    private static byte extPrefixE0 = -32;
    private static byte extPrefixE3 = -29;
    private static byte replyPrefixE0 = -32;
    private static byte replyPrefixE3 = -29;
    private static byte codeX81 = -127;
    private static byte codeX82 = -126;
    private static byte codeX83 = -125;
    private static byte codeX84 = -124;
    private static byte flagZero = 0;
    private static byte flagOne = 1;
    private static byte flagTwo = 2;
    private static byte flagThree = 3;
    private static byte codeDA = -38;
    private static byte codeDD = -35;
    private static byte codeD0 = -48;
    private static byte codeDC = -36;
    private static byte codeDB = -37;
    private static byte codeB6 = -74;
    private static byte levelZero = 0;
    private static byte levelOne = 1;
    private static byte levelTwo = 2;
    private static byte levelThree = 3;
    private static byte levelFour = 4;
    private static byte maskOne = 1;
    private static byte mask16 = 16;
    private static byte mask32 = 32;
    private static byte mask64 = 64;
    private static byte mask128 = -128;
    private static byte indexZero = 0;
    private static byte indexOne = 1;
    private static byte indexTwo = 2;
    private static byte indexThree = 3;
    private static byte indexFour = 4;
    private static byte indexFive = 5;
    private static byte indexSix = 6;
    private static byte unsetMarker = -1;
    /**
     * Hex forms of sendCommand's arguments. hexLevel3 and hexLevel4, after hexLevel5, form the
     * text matchesReply looks for.
     */
    private String hexLevel1;
    private String hexLevel2;
    private String hexLevel3;
    private String hexLevel4;
    private String hexLevel5;
    /**
     * Hex form of the address; getHexLevel1 returns this.
     */
    private String replyCode;
    /**
     * Two-character level taken from characters 8 to 10 of the last reply that parseLevel
     * accepted.
     */
    private String responseLevel;
    /**
     * Text appended after the four levels; subclasses set it before calling sendCommand.
     */
    protected String payload;
    private boolean negAcked;
    
    public CALCommand() {
        super(null);
        // Starting payload empty keeps the first command from ending in the text "null".
        this.payload = "";
        this.responseLevel = "";
    }

    /**
     * Rebuilds the request from scratch. reset clears the previous reply state, then the command
     * is a fixed prefix, the address, four hex levels and the payload, with one reply expected.
     * hexLevel5 is fixed at toHex(131), so the reply check never uses level1.
     */
    public final void sendCommand(final int capId, final int level1, final int level2, final int level3, final int level4) {
        this.reset();
        this.address = capId;
        this.replyCode = toHex(capId);
        this.hexLevel1 = toHex(level1);
        this.hexLevel2 = toHex(level2);
        this.hexLevel3 = toHex(level3);
        this.hexLevel4 = toHex(level4);
        this.hexLevel5 = toHex(131);
        this.command = "\\46" + this.replyCode + "00";
        this.command = this.command + this.hexLevel1 + this.hexLevel2 + this.hexLevel3 + this.hexLevel4 + this.payload;
        this.commandReady = true;
        this.setExpectedReplies(1);
        this.replyFormat = 2;
    }
    
    @Override
    protected final boolean matchesConfirmation(final String reply) {
        // A confirmation must be at least 20 characters, name this address at characters 2 to 4,
        // and pass matchesReply on the text from character 8.
        if (reply.length() >= 20) {
            if (this.isValidReply(reply)) {
                if (parseHex(reply.substring(2, 4)) == this.address) {
                    if (this.matchesReply(reply.substring(8))) {
                        this.confirmationReceived = true;
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    @Override
    protected final boolean matchesResponse(final String reply) {
        if (reply.length() >= 12) {
            if (this.matchesReply(reply)) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final boolean matchesReply(final String reply) {
        boolean hasResponse = false;
        // indexOf from 2, minus 2, equals 0 only when the first match at or after index 2 starts
        // exactly at 2. So toHex(131)+hexLevel3+hexLevel4 must begin at character 2.
        if (this.parseLevel(reply) && reply.indexOf(this.hexLevel5 + this.hexLevel3 + this.hexLevel4, 2) - 2 == 0) {
            hasResponse = true;
        }
        // Checked even when the level matched. A negative acknowledgement sets acknowledged and
        // still counts as a response.
        if (this.isNegAck(reply)) {
            this.acknowledged = true;
            hasResponse = true;
        }
        return hasResponse;
    }
    
    /**
     * Accepts a reply of at least 12 characters whose first digit is the high digit of toHex(224)
     * and whose second hex digit is 3 to 14, for example "E5...". It stores characters 8 to 10 as
     * responseLevel even if matchesReply later rejects the reply.
     */
    private boolean parseLevel(final String level) {
        if (level != null && level.length() >= 12) {
            if ((level.charAt(0) + "0").equalsIgnoreCase(toHex(224))) {
                if (parseHex(level.substring(1, 2)) >= 3) {
                    if (parseHex(level.substring(1, 2)) <= 14) {
                        this.responseLevel = level.substring(8, 10);
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * Never returns null; the value is empty until a reply passes parseLevel.
     */
    public final String getResponseLevel() {
        if (this.responseLevel == null) {
            return "";
        }
        return this.responseLevel;
    }
    
    private boolean isNegAck(final String pckt) {
        // Any packet of 10 or more characters starting with "3B" is taken as a negative
        // acknowledgement, and a warning is logged each time.
        if (pckt != null && pckt.length() >= 10 && pckt.startsWith("3B")) {
        	SysEvent.log(SysEvent.GENERAL, SysEvent.WARNING, null, "CBusCALExtendedCommand.isNegAckReturned(): This is a NACK, but not sure if it is mine.");
            return true;
        }
        return false;
    }
    
    public final String getHexLevel3() {
        return this.hexLevel3;
    }
    
    public final String getHexLevel4() {
        return this.hexLevel4;
    }
    
    private static void logEvent(final ObjectSignature sig, final String message) {
        SysEvent.log(SysEvent.GENERAL, SysEvent.WARNING, null, message);
    }
    
    /**
     * Returns replyCode, the hex address, rather than hexLevel1.
     */
    public final String getHexLevel1() {
        return this.replyCode;
    }
    
    @Override
    public final void reset() {
        // Cleared before the inherited reset, so a level from an earlier reply cannot be read
        // afterwards.
        this.responseLevel = "";
        super.reset();
    }
}
