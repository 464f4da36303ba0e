package dali;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import stubs.cni.DaliGatewayStandIn;
import support.GatewayClient;
import support.Program;

/**
 * A DALI word end to end: a project with a cni network at the interface stand-in, a DALI gateway
 * unit (SYS_DAL2) found by the network sync and made a CBusDaliGateway by the unit catalogue, and
 * "dali known" sent to it through the network, answered by the gateway stand-in.
 */
class DaliNetworkJobsTest {
    private static Program program;
    private static CniStandIn cni;
    private static DaliGatewayStandIn gateway;
    private static GatewayClient client;

    @BeforeAll
    static void start() throws Exception {
        // the stand-in leaves the identify attributes it does not know unanswered: wait less for them
        program = Program.start("response-delay=1000", "network.retries=0");
        // the gateway at unit 16: line A has ECGs at short addresses 5 and 9
        cni = new CniStandIn(0).start();
        // Both devices sit on line A (index 0). The known mask and the recall test rely on exactly
        // these two short addresses, 5 and 9.
        gateway = new DaliGatewayStandIn().addDevice(0, 5).addDevice(0, 9);
        // Unit 0x10 is unit 16, the address the commands use as //DALI/254/p/16.
        cni.addDaliGateway(0x10, gateway);
    }

    @AfterAll
    static void stop() throws Exception {
        // The client stays null if no test ran, because only openNetwork makes it.
        if (client != null) {
            client.close();
        }
        cni.close();
        program.close();
    }

    /** connects and opens the project's network at the stand-in once, for whichever test runs first */
    private static synchronized void openNetwork() throws Exception {
        if (client != null) {
            return;
        }
        client = program.session(120000);
        client.openNetwork("DALI", 254, cni, true);
    }

    @Test
    void knownAddressesComeFromTheGatewayOnTheNetwork() throws Exception {
        openNetwork();
        List<String> known = client.ask("dali known //DALI/254/p/16 A");
        // The last reply line carries the command's final status; the lines before it carry the
        // KNOWN fields.
        String end = known.get(known.size() - 1);
        assertTrue(end.startsWith("200"), known.toString());
        // In the payload checked next, bit n stands for short address n: 5 and 9 give 0x20 + 0x200
        // = 0x220.
        assertTrue(known.stream().anyMatch(l -> l.contains("KNOWN status=SUCCESS")), known.toString());
        // the mask of short addresses 5 and 9 as the gateway stand-in reported it
        assertTrue(known.stream().anyMatch(l -> l.contains("KNOWN payload=$0000000000000220")), known.toString());
        // the request went over the network to unit 16 (point to point, extended CAL)
        assertTrue(cni.getReceived().stream().anyMatch(p -> p.startsWith("\\061000")), cni.getReceived().toString());
    }

    @Test
    void recallMaxReachesTheGateway() throws Exception {
        openNetwork();
        List<String> recall = client.ask("dali recall_max //DALI/254/p/16 A 9");
        assertTrue(recall.get(recall.size() - 1).startsWith("200"), recall.toString());
        // the gateway stand-in ran RECALL MAX on the ECG at short address 9 of line A
        assertEquals(254, gateway.getLevel(0, 9), recall.toString());
        // Short address 5 stays at 0, so the command reached only the one device it named.
        assertEquals(0, gateway.getLevel(0, 5));
    }

    @Test
    void badGatewayAddressesGetTheErrorReplies() throws Exception {
        openNetwork();
        // no unit at 17; unit 1 is the interface, not a DALI gateway
        assertTrue(client.last("dali recall_max //DALI/254/p/17 A 5").startsWith("401"));
        // Unit 1 exists, so the reply is 400 naming CDG rather than the 401 of a missing unit.
        String notCdg = client.last("dali recall_max //DALI/254/p/1 A 5");
        assertTrue(notCdg.startsWith("400") && notCdg.contains("CDG"), notCdg);
    }

    @Test
    void emergencyGroupWordIsAnsweredByTheGateway() throws Exception {
        openNetwork();
        // the lazy "emergency" group; the gateway stand-in has no emergency (DT1) device and refuses
        // the request, which the command reports as the unit's error
        List<String> status = client.ask("dali emergency status //DALI/254/p/16 A 5");
        assertTrue(status.stream().anyMatch(l -> l.contains("EMERGENCY_STATUS status=FAIL_INVALID_COMMAND")), status.toString());
        // The unit's refusal ends the reply with 522, not 200.
        assertTrue(status.get(status.size() - 1).startsWith("522"), status.toString());
    }

    @Test
    void errorReportingIntervalIsStoredInTheGatewayAndReadBack() throws Exception {
        openNetwork();
        // a gateway memory level (page select, then store / page read), lazy "error_reporting" group
        // (the level words end with their 120 lines: address, then the values)
        List<String> set = client.ask("dali error_reporting set_interval //DALI/254/p/16 4");
        // The set's reply ends with the stored value.
        assertEquals("120 $04", set.get(set.size() - 1), set.toString());
        List<String> get = client.ask("dali error_reporting interval //DALI/254/p/16");
        // The read expects the 4 stored by the set just above, so the two asks must stay in this
        // order.
        assertEquals("[120-Address=$27D, 120 $04]", get.toString());
    }

    @Test
    void measurementLampRunningTimeIsKeptPerLine() throws Exception {
        openNetwork();
        // <line> picks the level block of line A or B; 4 bytes per short address
        List<String> set = client.ask("dali measurement set_lamp_running_time //DALI/254/p/16 B 5 $0000012C");
        assertEquals("120 $0000012C", set.get(set.size() - 1), set.toString());
        // line B's block starts at 7680 (0x1E00), short address 5 at 0x1E14; line A's at 7424 (0x1D14)
        assertEquals("[120-Address=$1E14, 120 $0000012C]", client.ask("dali measurement lamp_running_time //DALI/254/p/16 B 5").toString());
        // Short address 5 is at offset 5 × 4 = 20 = 0x14 in each block. Line A still reads zero
        // after the set on line B, so the lines do not share storage.
        assertEquals("[120-Address=$1D14, 120 $00000000]", client.ask("dali measurement lamp_running_time //DALI/254/p/16 A 5").toString());
    }
}
