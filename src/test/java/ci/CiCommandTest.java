package ci;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import support.Program;

/**
 * The "ci" word as a client session drives it, on the program started as the README starts it, a cni
 * network at the interface stand-in on loopback (unit 0C a DIMDN8).
 */
class CiCommandTest {
    private static Program program;
    private static CniStandIn cni;

    @BeforeAll
    static void start() throws Exception {
        program = Program.prepare().start();
        cni = new CniStandIn(0).start();
        cni.addUnit(0x0C, "DIMDN8", "2.10");
    }

    @AfterAll
    static void stop() {
        program.close();
        cni.close();
    }

    /** A connected session past the 201 greeting. */
    private static GatewayClient session() throws Exception {
        return program.session(60000);
    }

    /** Repeats the line until the reply is the expected one (the bus answers asynchronously). */
    private static String until(GatewayClient s, String line, String expected) throws Exception {
        String reply = s.last(line);
        // 240 tries, 250 ms apart, wait up to 60 s; the last reply comes back even when it never
        // matched.
        for (int i = 0; i < 240 && !reply.equals(expected); i++) {
            Thread.sleep(250);
            reply = s.last(line);
        }
        return reply;
    }

    /** Project CI with network 254 open and synced at the stand-in. */
    private static void openNetwork(GatewayClient s) throws Exception {
        // Called by each test on the shared program.
        s.openNetwork("CI", 254, cni, false);
        // The exact line must match before the wait ends; the assert that follows only needs
        // State=ok.
        String listed = until(s, "net list", "131 network=254 State=ok InterfaceState=running");
        assertTrue(listed.contains("State=ok"), "network did not reach ok: " + listed);
    }

    @Test
    void groupStateFollowsLightingOnAndUnitCountIsTheNetworksUnits() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            assertTrue(s.last("lighting on //CI/254/56/1").startsWith("200"));
            // 0x38 = 56, the same application and group 1 that the lighting on line addressed.
            for (int i = 0; i < 300 && cni.getLevel(0x38, 1) != 255; i++) {
                Thread.sleep(100); // the stand-in confirms a packet before it takes it in
            }
            assertEquals(255, cni.getLevel(0x38, 1));
            // type 2 group state: groups 1 and 2 of the application; group 2 was never seen (-1)
            assertEquals("310 7 255 -1", until(s, "ci 7 get 2 //CI/254/56 1 2", "310 7 255 -1"));
            // type 4 binary state set to 0: the reply gives the state sent (off), not 1
            assertEquals("310 10 0", s.last("ci 10 set 4 //CI/254/56 1 1 0"));
            assertEquals("310 7 0 -1", until(s, "ci 7 get 2 //CI/254/56 1 2", "310 7 0 -1"));
            // type 5 unit count: the interface and unit 0C
            assertEquals("310 8 2", until(s, "ci 8 get 5 //CI/254 0 1", "310 8 2"));
            // type 14 unit state: the interface (unit 1) is ok (0) after the sync
            assertEquals("310 1 0", until(s, "ci 1 get 14 //CI/254 1 1", "310 1 0"));
            // a network that does not exist answers 311
            assertEquals("311 9 0", s.last("ci 9 get 5 //CI/99 0 1"));
        }
    }

    @Test
    void aShortOrBadLineIsASyntaxError() throws Exception {
        try (GatewayClient s = session()) {
            // Too few words: the address and the group numbers are missing.
            assertTrue(s.last("ci 1 get 2").startsWith("400"));
            assertTrue(s.last("ci 1 fetch 2 //CI/254/56 1 1").startsWith("400"));
            assertTrue(s.last("ci 1 get two //CI/254/56 1 1").startsWith("400"));
            assertTrue(s.last("ci 1 set 2 //CI/254/56 1 1").startsWith("400")); // set needs a value
        }
    }
}
