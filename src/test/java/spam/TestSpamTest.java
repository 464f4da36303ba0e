package spam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import support.Program;

/**
 * TEST_SPAM as a client drives it, on a cni network at the interface stand-in on loopback: lighting and
 * error reporting sessions put their packets on the network until their count is reached or TEST_SPAM STOP.
 */
class TestSpamTest {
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

    @Test
    void lightingSessionSendsItsPacketsThroughTheInterface() throws Exception {
        try (GatewayClient s = program.session(60000)) {
            s.openNetwork("NETE", 250, cni, false);
            int before = cni.getReceived().size();
            // The arguments are network 250, a 50 ms interval and a count of 3.
            List<String> started = s.ask("test_spam lighting 250 50 3");
            assertTrue(started.get(0).startsWith("301-id="), started.toString());
            // Polls for up to 300 × 100 ms = 30 s. The exact count of 3 checked below shows the
            // session stops at its count.
            for (int i = 0; i < 300 && sent(before, "\\0538").size() < 3; i++) {
                Thread.sleep(100);
            }
            assertEquals(3, sent(before, "\\0538").size(), cni.getReceived().toString());
            assertTrue(s.last("net close 250").startsWith("200"));
        }
    }

    /** the packets of an application (lighting 38, error reporting CE) the stand-in got since index from */
    private static List<String> sent(int from, String start) {
        List<String> all = cni.getReceived();
        List<String> found = new ArrayList<>();
        // Earlier packets are skipped by taking the sublist from the index `from`.
        for (String p : all.subList(from, all.size())) {
            if (p.startsWith(start)) {
                found.add(p);
            }
        }
        return found;
    }

    @Test
    void ereportSessionSendsErrorReportsUntilStopped() throws Exception {
        try (GatewayClient s = program.session(60000)) {
            // synced first: no sync of the scheduler's shares the bus with the session's packets
            s.openNetwork("SPAMA", 240, cni, true);
            int before = cni.getReceived().size();
            // one packet at once, then one every 500 ms: the stop below lands between two packets
            List<String> started = s.ask("test_spam ereport 240 500 100000");
            assertTrue(started.get(0).startsWith("301-id="), started.toString());
            // The id taken from the start reply is what stop and list refer to.
            String id = started.get(0).substring("301-id=".length());
            // Polls for up to 1500 × 20 ms = 30 s for two error reports.
            for (int i = 0; i < 1500 && sent(before, "\\05CE00").size() < 2; i++) {
                Thread.sleep(20);
            }
            List<String> sent = sent(before, "\\05CE00");
            assertTrue(sent.size() >= 2, cni.getReceived().toString());
            for (String p : sent) {
                // Each packet is \05CE00 followed by exactly 12 hex digits.
                assertTrue(p.matches("\\\\05CE00[0-9A-F]{12}"), p);
            }
            assertTrue(s.last("test_spam list").startsWith("300 id=" + id + " type=ereport network=240 "));

            assertTrue(s.ask("test_spam stop " + id).contains("207-stopped session " + id));
            String listed = s.last("test_spam list");
            // The stop reply can arrive before the session has ended, so the list is polled for up
            // to 30 s until it reports none.
            for (int i = 0; i < 300 && !listed.startsWith("350"); i++) {
                Thread.sleep(100);
                listed = s.last("test_spam list");
            }
            assertEquals("350 no active spam sessions.", listed);
            int stopped = sent(before, "\\05CE00").size();
            // 700 ms is longer than the 500 ms interval, so any packet still being sent after the
            // stop would raise the count.
            Thread.sleep(700);
            assertEquals(stopped, sent(before, "\\05CE00").size());
            assertTrue(s.last("net close 240").startsWith("200"));
        }
    }

    @Test
    void badArgumentsStartNoSession() throws Exception {
        try (GatewayClient s = program.session(60000)) {
            s.openNetwork("SPAMB", 241, cni, false);
            // "often" is not a number, so the reply is 400 naming <interval>, and the list below
            // shows that no session was left running.
            String reply = s.last("test_spam ereport 241 often");
            assertTrue(reply.startsWith("400 ") && reply.contains("<interval>"), reply);
            assertEquals("350 no active spam sessions.", s.last("test_spam list"));
            assertTrue(s.last("net close 241").startsWith("200"));
        }
    }
}
