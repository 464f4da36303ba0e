package apps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import support.Program;

/**
 * Jobs that need a synced network (net sync at the interface stand-in): getstatus reads a unit's
 * status bytes; the clock application in master mode (clock.master yes, primary) broadcasts the
 * time and date to the network by itself. Its loop (started by the first sync) sleeps a fixed minute
 * before it first looks, so the first broadcast comes about a minute after the sync.
 */
class SyncedNetworkJobsTest {

    @Test
    void getstatusReadsAUnitAndTheClockMasterBroadcastsAfterTheSync() throws Exception {
        // getstatus runs at the Debug level (6), above the local host's default (Program, 5)
        try (CniStandIn cni = new CniStandIn(0).start();
                Program program = Program.prepare("clock.master=yes", "clock.mastermode=primary")
                        .write("config/access.txt", "remote 127.0.0.1 Debug\n").start()) {
            // The unit is registered before the network is created, so the sync that follows finds
            // it at address 12.
            cni.addUnit(0x0C, "DIMDN8", "2.10");
            try (GatewayClient c = program.session(60000)) {
                for (String line : new String[] {"project new P", "project use P", "net create 254 cni " + cni.getAddress(),
                        "net open 254", "clock request_refresh //P/254/223"}) {
                    String reply = c.last(line);
                    assertEquals("200", reply.substring(0, 3), line + ": " + reply);
                }
                c.sync("P", 254);
                // status bytes 0 and 1 of unit 0C (all clear at the stand-in), once the sync has found the unit
                String reply = "";
                // Up to 300 tries, 100 ms apart, gives the sync about 30 s to find unit 0C before
                // getstatus can answer 300.
                for (int i = 0; i < 300 && !reply.startsWith("300"); i++) {
                    c.send("getstatus //P/254/p/12 $0 2");
                    reply = c.in.readLine();
                    if (!reply.startsWith("300")) {
                        Thread.sleep(100);
                    }
                }
                // Unit 0C is addressed in decimal here: 0x0C = 12.
                assertTrue(reply.startsWith("300 //P/254/") && reply.endsWith("12: getstatus=$0(0),$0(0)"), reply);
                c.send("getstatus //P/254/p/12 $0 17");
                // A count of 17 bytes is expected to be refused with 405.
                assertEquals("405", c.in.readLine().substring(0, 3));
            }
            // time (0D 01 hh mm ss dst), then date (0E 02 yyyy mm dd dow), from the clock application (DF)
            boolean time = false;
            boolean date = false;
            // 1500 passes of 100 ms allow about 150 s, room for the clock loop's first one-minute
            // sleep and then both broadcasts.
            for (int i = 0; i < 1500 && !(time && date); i++) {
                // Every pass rescans all received packets, and the flags are or-ed, so a match
                // seen on an earlier pass still counts.
                for (String p : cni.getReceived()) {
                    time |= p.startsWith("\\05DF000D01");
                    date |= p.startsWith("\\05DF000E02");
                }
                Thread.sleep(100);
            }
            assertTrue(time && date, cni.getReceived().toString());
        }
    }
}
