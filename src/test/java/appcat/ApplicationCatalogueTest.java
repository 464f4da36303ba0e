package appcat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import support.Program;

/**
 * The application catalogue (unitspec/applications.xml) as a client session meets it on the program's
 * command port, a cni network at the interface stand-in on loopback, and application objects
 * created from the catalogue when an address first names them.
 */
class ApplicationCatalogueTest {
    private static Program program;
    private static CniStandIn cni;
    private static GatewayClient s;

    @BeforeAll
    static void start() throws Exception {
        program = Program.prepare().start();
        cni = new CniStandIn(0).start();
        cni.addUnit(0x0C, "DIMDN8", "2.10");
        s = program.session(60000);
        s.openNetwork("P", 254, cni, false);
    }

    @AfterAll
    static void stop() throws Exception {
        // s is still null when start fails before the session is made.
        if (s != null) {
            s.close();
        }
        cni.close();
        program.close();
    }

    @Test
    void identifyOnReachesAGroupOfTheIdentifyApplication() throws Exception {
        String reply = s.last("identify on //P/254/251/1 force");
        // The first three characters are the response code. The whole reply is the assertion
        // message.
        assertEquals("200", reply.substring(0, 3), reply);
        // application 251 = FB, ON (79) of group 1
        assertTrue(GatewayClient.received(cni, "\\05FB007901"), cni.getReceived().toString());
    }

    @Test
    void addressesOnlyTheAddedEntriesCoverAreLightingApplications() throws Exception {
        // rcs (38 = 26) has its own entry; 100 (64) only the catch-all "application" 0..254
        String reply = s.last("lighting on //P/254/38/4 force");
        assertEquals("200", reply.substring(0, 3), reply);
        // The application appears in the packet as a hex byte: 38 is 26 and 100 is 64.
        assertTrue(GatewayClient.received(cni, "\\0526007904"), cni.getReceived().toString());
        reply = s.last("lighting on //P/254/100/5 force");
        assertEquals("200", reply.substring(0, 3), reply);
        assertTrue(GatewayClient.received(cni, "\\0564007905"), cni.getReceived().toString());
    }

    @Test
    void applicationAddressOutsideTheCatalogueIsRefused() throws Exception {
        // 255 is network management, which holds no groups; 256 is no application address
        String reply = s.last("lighting on //P/254/255/1 force");
        assertTrue(reply.startsWith("401 ") && reply.contains("not supported by application"), reply);
        reply = s.last("lighting on //P/254/256/1 force");
        // 256 does not fit in one byte, so it gets a different refusal from 255.
        assertTrue(reply.startsWith("401 ") && reply.contains("Bad application address"), reply);
    }
}
