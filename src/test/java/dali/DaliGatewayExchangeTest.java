package dali;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cbus.core.CbusDaliStatus;

import org.junit.jupiter.api.Test;

import stubs.cni.DaliGatewayStandIn;
import unnamed.CommandReply;
import unnamed.DaliCalCommand;

/**
 * The request a DALI command sends to the gateway unit and the reply it reads back: the frame
 * DaliCalCommand builds is answered by the gateway stand-in, and the command matches that reply and
 * takes status and payload from it.
 */
class DaliGatewayExchangeTest {
    private static final int CDG = 0x20;

    /** What the interface delivers for the unit's answer to one request. */
    private static String exchange(DaliGatewayStandIn cdg, DaliCalCommand cal) {
        String sent = cal.getCommandText();
        assertTrue(sent.startsWith("\\06"), sent);
        String hex = "06" + sent.substring(3);
        int[] b = new int[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        String data = cdg.reply(b, 3);
        String line = withChecksum("86" + String.format("%02X", CDG) + "0000" + data);
        assertTrue(cal.addParam(new CommandReply(line, null, null), true), line);
        return line;
    }

    /** Appends the interface's checksum byte: the two's complement of the byte sum. */
    private static String withChecksum(String hex) {
        int sum = 0;
        for (int i = 0; i < hex.length(); i += 2) {
            sum += Integer.parseInt(hex.substring(i, i + 2), 16);
        }
        return hex + String.format("%02X", (0x100 - (sum & 0xFF)) & 0xFF);
    }

    @Test
    void recallOnLineBReachesOnlyThatLineAndKnownListsTheDevices() {
        DaliGatewayStandIn cdg = new DaliGatewayStandIn().addDevice(0, 5).addDevice(1, 5).addDevice(1, 9);

        DaliCalCommand recall = new DaliCalCommand(null);
        recall.configure(false, CDG, CbusCALExtCommandType.EXECUTE, CbusDaliCommandType.RECALL_MAX, new byte[] { 5 }, null);
        exchange(cdg, recall);
        assertTrue(recall.replyReceived);
        assertEquals(CbusDaliStatus.SUCCESS, recall.parseStatus());
        assertEquals(254, cdg.getLevel(1, 5));
        assertEquals(0, cdg.getLevel(0, 5));

        DaliCalCommand known = new DaliCalCommand(null);
        known.configure(false, CDG, CbusCALExtCommandType.EXECUTE, CbusDaliCommandType.KNOWN, new byte[0], null);
        exchange(cdg, known);
        assertEquals(CbusDaliStatus.SUCCESS, known.parseStatus());
        // short addresses 5 and 9 of line B, most significant byte first
        assertEquals("0000000000000220", known.extractPayload());
    }

    @Test
    void pollOfACommandNeverRunIsAnInvalidCommand() {
        DaliGatewayStandIn cdg = new DaliGatewayStandIn().addDevice(0, 1);
        DaliCalCommand poll = new DaliCalCommand(null);
        poll.configure(true, CDG, CbusCALExtCommandType.POLL, CbusDaliCommandType.RECALL_OFF, new byte[0], null);
        exchange(cdg, poll);
        assertEquals(CbusDaliStatus.FAIL_INVALID_COMMAND, poll.parseStatus());
    }
}
