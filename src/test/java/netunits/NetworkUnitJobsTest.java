package netunits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import support.Program;

/**
 * Network and unit jobs as a client drives them: the program started as the README starts it, network 254 of
 * project P at the interface stand-in (unit 0C a DIMDN8 2.10, unit 0D a RELDN12 1.50), a session at level Max.
 */
class NetworkUnitJobsTest {
    private static Program program;
    private static CniStandIn cni;
    private static GatewayClient s;

    @BeforeAll
    static void start() throws Exception {
        // The access file gives loopback clients level Max. It only takes effect once the session
        // below has loaded it with access load.
        program = Program.prepare().write("config/pp-access.txt", "remote 127.0.0.1 Max\n").start();
        cni = new CniStandIn(0).start().addUnit(0x0C, "DIMDN8", "2.10").addUnit(0x0D, "RELDN12", "1.50");
        s = program.session(60000);
        s.expect("200", "access load pp-access.txt");
        // The first session was opened before the access file was loaded, so the tests run on the
        // session that renew returns.
        s = GatewayClient.renew(s, program.port, 60000);
        s.openNetwork("P", 254, cni, false);
    }

    @AfterAll
    static void stop() throws Exception {
        s.close();
        program.close();
        cni.close();
    }

    /** Waits (up to 60 s) until network 254 is synced: state ok. */
    private static void ready() throws Exception {
        String state = s.last("get //P/254 state");
        // 240 polls 250 ms apart make the 60 s. The loop stops early on state ok, and the assert
        // after it reports the last state seen.
        for (int i = 0; i < 240 && !state.equals("300 254: state=ok"); i++) {
            Thread.sleep(250);
            state = s.last("get //P/254 state");
        }
        assertEquals("300 254: state=ok", state);
    }

    @Test
    void recallAnswersTheBytesStoreWrote() throws Exception {
        ready();
        s.expect("200", "store //P/254/p/12 $40 7 8 9");
        // the recall points the unit's memory pointer at $41 and reads two bytes through it
        String recall = s.last("recall //P/254/p/12 $41 2");
        // Only the prefix and suffix are checked, so the text between them is free.
        assertTrue(recall.startsWith("300 ") && recall.endsWith(": recall=$8(8),$9(9)"), recall);
    }

    @Test
    void getstatePutsTheGroupStatesOnTheEventPort() throws Exception {
        ready();
        try (Socket events = new Socket("127.0.0.1", program.eventPort)) {
            events.setSoTimeout(1000);
            BufferedReader in = new BufferedReader(new InputStreamReader(events.getInputStream(), StandardCharsets.UTF_8));
            s.expect("200", "on //P/254/56/3");
            // the server takes the event connection on its own thread: getstate again until its events reach it
            boolean seen = false;
            // Up to 30 rounds of getstate. Each round reads until the 1 s socket timeout, so the
            // wait is about 30 s in all.
            for (int i = 0; i < 30 && !seen; i++) {
                s.expect("200", "getstate //P/254");
                try {
                    for (String line = in.readLine(); !seen; line = in.readLine()) {
                        seen = line.contains(" 701 //P/254/56/3 - level=255");
                    }
                } catch (SocketTimeoutException e) {
                    // no (more) lines within 1 s
                }
            }
            assertTrue(seen);
        }
    }

    @Test
    void aCatalogNumberSetReadsBack() throws Exception {
        ready();
        s.expect("200", "set //P/254/p/13 CatalogNumber RELAY12X");
        assertEquals("300 13: CatalogNumber=RELAY12X", s.last("get //P/254/p/13 CatalogNumber"));
    }

    @Test
    void theCatalogueNumberIsFoundAndASyncedUnitShowsIt() throws Exception {
        ready();
        assertTrue(s.ask("pp catalog_lookup DIMDN8 2.10").contains("133 DIMMER8"));
        assertEquals("300 12: CatalogNumber=DIMMER8", s.last("get //P/254/p/12 CatalogNumber"));
    }

    @Test
    void nextSyncTimeIsTheSchedulersDueTime() throws Exception {
        ready();
        String next = s.last("get //P/254 NextSyncTime");
        assertTrue(next.matches("300 254: NextSyncTime=\\d{8}-\\d{6}"), next);
    }

    @Test
    void aReopenedNetworkSyncsByItself() throws Exception {
        ready();
        s.expect("200", "net close 254");
        s.expect("200", "net open 254");
        ready();
        // After the reopen, unit 12 reaches ok through the scheduler's sync alone, with no sync
        // command.
        assertEquals("300 12: State=ok", s.last("get //P/254/p/12 State"));
        // closed again (its units marked sync) and synced by hand
        s.expect("200", "net close 254");
        s.expect("200", "net open 254");
        s.sync("P", 254);
        assertEquals("300 12: State=ok", s.last("get //P/254/p/12 State"));
    }

    @Test
    void ciGroupCountIsTheApplicationsGroups() throws Exception {
        ready();
        s.expect("200", "on //P/254/57/1");
        s.expect("200", "on //P/254/57/2");
        // This needs the two groups of application 57 switched on just above.
        assertEquals("310 7 2", s.last("ci 7 get 6 //P/254/57 0 1"));
    }

    @Test
    void aNetworksOwnSyncTimeIsUsed() throws Exception {
        ready();
        s.expect("200", "config obset //P/254 sync-time 1200");
        s.expect("200", "net close 254");
        s.expect("200", "net open 254");
        assertEquals("300 254: SyncTime=1200", s.last("get //P/254 SyncTime"));
        // Waits for the new sync so that the shared network is still synced for the tests that
        // follow.
        ready();
    }
}
