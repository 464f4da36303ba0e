package label;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import support.Program;

/**
 * The LABEL group (DLT / eDLT labelling units) through the program's command port, against the interface
 * stand-in (unit 16 an EDLT of the shipped catalogue): the packets each word puts on the bus, the KFI values read back, and argument errors.
 */
class LabelCommandsTest {
    private static Program program;
    private static CniStandIn cni;
    /** the lighting application of the network: a label-supporting application */
    private static final String APP = "//LBL/254/56";

    private static GatewayClient client;

    @BeforeAll
    static void start() throws Exception {
        // the stand-in leaves the identify attributes it does not know unanswered: wait less for them
        program = Program.start("response-delay=1000", "network.retries=0");
        cni = new CniStandIn(0).start();
        cni.addUnit(0x0C, "DIMDN8", "2.10");
        // Unit 0x10 (16) is the EDLT the label words address; the dimmer at 0x0C (12) is there for
        // the edlt_write refusal.
        cni.addUnit(0x10, "EDLT", "1.00");
        client = program.session(120000);
        client.openNetwork("LBL", 254, cni, true);
    }

    @AfterAll
    static void stopStandIn() throws Exception {
        if (client != null) {
            client.close();
        }
        cni.close();
        program.close();
    }

    /** the stand-in confirms a packet before it takes it in: waits for it */
    private static boolean received(String packet) throws InterruptedException {
        return GatewayClient.received(cni, packet);
    }

    @Test
    void clearDltClearsTheWholeUnitOrOneKey() throws Exception {
        client.expect("200", "label clear_dlt " + APP + " 16");
        assertTrue(received("\\461000A3FF0027"), cni.getReceived().toString());
        client.expect("200", "label clear_dlt " + APP + " 16 3");
        assertTrue(received("\\461000A4FF006603"), cni.getReceived().toString());
    }

    @Test
    void clearDltRefusesAKeyOutOfRange() throws Exception {
        // Counting the received packets first lets the test show that a refused command sends
        // nothing.
        int before = cni.getReceived().size();
        List<String> reply = client.ask("label clear_dlt " + APP + " 16 9");
        assertTrue(reply.get(0).startsWith("400") && reply.get(0).contains("<key-number>"), reply.toString());
        assertEquals(before, cni.getReceived().size());
    }

    @Test
    void keyFunctionIndicatorsWrittenAreReadBack() throws Exception {
        client.expect("200", "label set_kfi " + APP + " 16 1 2 3 4 5 6 7 8");
        // two values a byte, the higher-numbered one in the upper nibble
        assertTrue(received("\\461000A5FF00842143"), cni.getReceived().toString());
        assertTrue(received("\\461000A5FF00846587"), cni.getReceived().toString());
        List<String> kfi = client.ask("label get_kfi " + APP + " 16");
        assertEquals(List.of("300-kfi1=1", "300-kfi2=2", "300-kfi3=3", "300-kfi4=4", "300-kfi5=5", "300-kfi6=6",
                "300-kfi7=7", "300 kfi8=8"), kfi);
        // A value packs into a nibble, which holds 0 to 15, so 16 is refused with 400.
        client.expect("400", "label set_kfi " + APP + " 16 1 2 3 4 5 6 7 16");
    }

    @Test
    void edltWriteSendsTheControlBytesToAnEdltUnitOnly() throws Exception {
        // The whole reply is the single OK line.
        assertEquals(List.of("200 OK."), client.ask("label edlt_write //LBL/254/p/16"));
        assertTrue(received("\\46100900A4FF43C1EA"), cni.getReceived().toString());
        // a dimmer is no eDLT unit
        client.expect("402", "label edlt_write //LBL/254/p/12");
    }
}
