package network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fazecast.jSerialComm.SerialPort;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import support.Program;

/**
 * The network part's jobs as a client session drives them: the dispatcher's "net", "port" and "topology"
 * groups, a cni network at the interface stand-in on loopback.
 */
class NetworkJobsTest {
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

    /** A connected session: the reader past the 201 greeting and the writer. */
    private static GatewayClient session() throws Exception {
        return program.session(60000);
    }

    private static String code(String line) {
        return line.substring(0, 3);
    }

    @Test
    void cniNetworkIsCreatedOpenedListedAndClosed() throws Exception {
        try (GatewayClient s = session()) {
            s.useProject("NETA");
            assertEquals("200", code(s.last("net create 254 cni " + cni.getAddress())));
            List<String> open = s.ask("net open 254");
            assertEquals("200", code(open.get(open.size() - 1)), open.toString());
            assertTrue(open.contains("120-open complete"), open.toString());
            String listed = s.last("net list");
            assertTrue(listed.startsWith("131 network=254 ") && listed.endsWith("InterfaceState=running"), listed);
            assertEquals("200", code(s.last("net close 254")));
            assertTrue(s.last("net list").endsWith("InterfaceState=closed"));
            // the interface was reset and asked for its address while opening
            assertTrue(cni.getReceived().contains("@1A2001"), cni.getReceived().toString());
        }
    }

    @Test
    void syncCompletesAgainstTheStandIn() throws Exception {
        try (GatewayClient s = session()) {
            s.openNetwork("NETB", 253, cni, true);
            // the unit status report was asked for
            assertTrue(cni.getReceived().contains("\\05FF00FAFF00"), cni.getReceived().toString());
            assertEquals("200", code(s.last("net close 253")));
        }
    }

    @Test
    void openWithTheInterfaceStoppedGivesTheOpenError() throws Exception {
        try (GatewayClient s = session(); ServerSocket gone = new ServerSocket(0)) {
            int deadPort = gone.getLocalPort();
            gone.close();
            s.useProject("NETC");
            assertEquals("200", code(s.last("net create 252 cni 127.0.0.1:" + deadPort)));
            String reply = s.last("net open 252");
            assertTrue(reply.startsWith("408 ") && reply.contains("Open failed: failure opening port"), reply);
        }
    }

    @Test
    void aProjectStartDuringANetOpenLeavesTheOpenItsFailure() throws Exception {
        try (GatewayClient s = session(); GatewayClient other = session(); ServerSocket silent = new ServerSocket(0)) {
            silent.setSoTimeout(30000);
            s.useProject("NETQ");
            assertEquals("200", code(s.last("config obset project response-delay 1000")));
            assertEquals("200", code(s.last("config obset project network.retries 0")));
            assertEquals("200", code(s.last("net create 219 cni 127.0.0.1:" + silent.getLocalPort())));
            s.send("net open 219");
            try (Socket connected = silent.accept()) { // the interface never answers: the pci reset fails
                assertEquals("200", code(other.last("project start NETQ")));
                List<String> open = s.replies("net open 219");
                String reply = open.get(open.size() - 1);
                assertTrue(reply.startsWith("408 ") && reply.contains("Open failed: pci reset failed"), open.toString());
            }
        }
    }

    @Test
    void portListAnswersWithThePortsOrNone() throws Exception {
        try (GatewayClient s = session()) {
            // one line per port of the host, as the serial library lists them
            SerialPort[] ports = SerialPort.getCommPorts();
            List<String> reply = s.ask("port list");
            assertEquals(ports.length == 0 ? 1 : ports.length, reply.size(), reply.toString());
            for (int i = 0; i < ports.length; i++) {
                assertTrue(reply.get(i).startsWith((i < ports.length - 1 ? "125-" : "125 ") + "port="
                        + ports[i].getSystemPortName() + " status="), reply.toString());
            }
            if (ports.length == 0) {
                assertEquals("126 no ports found", reply.get(0));
            }
        }
    }

    @Test
    void listAllShowsTheNetworkOfEveryProject() throws Exception {
        try (GatewayClient s = session()) {
            s.useProject("NETD");
            assertEquals("200", code(s.last("net create 251 cni " + cni.getAddress())));
            List<String> all = s.ask("net list_all");
            assertTrue(all.stream().anyMatch(l -> l.startsWith("135") && l.contains("project=NETD")
                    && l.contains("interfaceType=cni")), all.toString());
        }
    }

    @Test
    void portProbeFindsTheInterface() throws Exception {
        try (GatewayClient s = session()) {
            String reply = s.last("port probe cni " + cni.getAddress());
            assertTrue(reply.startsWith("230 Probe succeeded"), reply);
        }
    }

    @Test
    void pinguListsTheUnitsThatAnswer() throws Exception {
        try (GatewayClient s = session()) {
            s.openNetwork("NETF", 248, cni, false);
            List<String> reply = s.ask("net pingu 248");
            assertTrue(reply.get(0).startsWith("302-Units=1, 12"), reply.toString());
            assertEquals("200", code(s.last("net close 248")));
        }
    }

    @Test
    void checkunitReportsASingleUnitAtEachAddress() throws Exception {
        try (GatewayClient s = session()) {
            s.openNetwork("NETG", 247, cni, false);
            List<String> reply = s.ask("net checkunit 247 *");
            assertTrue(reply.stream().anyMatch(l -> l.endsWith("Single unit detected at address: 12")), reply.toString());
            assertEquals("200", code(s.last("net close 247")));
        }
    }

    @Test
    void topologyExploreFindsTheNetworkBehindTheInterface() throws Exception {
        try (GatewayClient s = session()) {
            List<String> reply = s.ask("topology explore cni@" + cni.getAddress());
            assertTrue(reply.stream().anyMatch(l -> l.startsWith("323-Network Found")), reply.toString());
            assertTrue(reply.stream().anyMatch(l -> l.startsWith("324-Bridges Found") && l.endsWith(" 0")), reply.toString());
            assertEquals("200", code(reply.get(reply.size() - 1)));
        }
    }

    @Test
    void afterSyncTheNetworkIsOkAndALightingGroupSwitchesWithoutForce() throws Exception {
        try (GatewayClient s = session()) {
            s.openNetwork("NETH", 240, cni, false);
            // the scheduler's sync after open takes the network from new to ok
            String listed = s.last("net list");
            for (int i = 0; i < 120 && (listed.contains("State=new ") || listed.contains("State=sync ")); i++) {
                Thread.sleep(500);
                listed = s.last("net list");
            }
            assertTrue(listed.contains("network=240 State=ok "), listed);
            assertEquals("200", code(s.last("on //NETH/240/56/7")));
            for (int i = 0; i < 300 && cni.getLevel(0x38, 7) != 255; i++) {
                Thread.sleep(100); // the stand-in confirms a packet before it takes it in
            }
            assertEquals(255, cni.getLevel(0x38, 7));
            String level = s.last("get //NETH/240/56/7 level");
            assertTrue(level.startsWith("300") && level.endsWith("level=255"), level);
            assertEquals("200", code(s.last("net close 240")));
        }
    }

    @Test
    void unravelCompletesAgainstTheStandIn() throws Exception {
        try (GatewayClient s = session()) {
            s.openNetwork("NETI", 239, cni, false);
            int before = cni.getReceived().size();
            List<String> reply = s.ask("net unravel 239");
            assertEquals("200", code(reply.get(reply.size() - 1)), reply.toString());
            assertTrue(reply.contains("120-Unravel: Complete."), reply.toString());
            // the interface (PC_LOCAL, a CBus2PCILocal) was reset: options written and read back
            List<String> sent = cni.getReceived().subList(before, cni.getReceived().size());
            assertTrue(sent.contains("@1A3001"), sent.toString());
            assertEquals("200", code(s.last("net close 239")));
        }
    }

    @Test
    void aNetworkDefinitionIsRenamedFlushedAndDeleted() throws Exception {
        try (GatewayClient s = session()) {
            s.useProject("NETJ");
            assertEquals("200", code(s.last("net create 230 cni " + cni.getAddress())));
            assertEquals("200", code(s.last("net rename 230 231")));
            assertTrue(s.last("net list").startsWith("131 network=231 "));
            assertEquals("408 Operation failed: New name is in use", s.last("net rename 231 231"));
            assertEquals("200", code(s.last("net flush 231")));
            // the command's own answer: the interval is a project setting now
            assertTrue(s.last("net state_interval 5").contains("This command is obsolete."));
            assertEquals("200", code(s.last("net delete 231")));
            assertEquals("132 no networks found", s.last("net list"));
        }
    }

    @Test
    void renameWithNofixrefsLeavesTheBridgeDefinitions() throws Exception {
        try (GatewayClient s = session()) {
            s.useProject("NETP");
            assertEquals("200", code(s.last("net create 222 cni " + cni.getAddress())));
            assertEquals("200", code(s.last("net create 221 bridge 222/1")));
            assertEquals("200", code(s.last("net rename 222 223 nofixrefs")));
            assertEquals("300 221: InterfaceAddress=222/1", s.last("get //NETP/221 InterfaceAddress"));
        }
    }

    @Test
    void syncstopCheckUnravelAndSetProjectIdentifyOnAnOpenNetwork() throws Exception {
        try (GatewayClient s = session()) {
            s.openNetwork("NETK", 229, cni, true);
            List<String> stop = s.ask("net syncstop 229");
            assertTrue(stop.contains("120-No sync in progress.") && code(stop.get(stop.size() - 1)).equals("408"),
                    stop.toString());
            assertTrue(s.last("net check_unravel 229 1").contains("This command is obsolete."));
            // the project name goes into the first unit the sync found
            assertEquals("200", code(s.last("net set_project_identify 229 NETK")));
            assertEquals("200", code(s.last("net close 229")));
            String reply = s.last("net project_identify cni@" + cni.getAddress());
            assertTrue(reply.startsWith("305 Project=NETK "), reply);
        }
        // a sync in progress, from NET SYNC and from the background scheduler, is stopped from a second
        // session; 48 units on the bus, each of them identified by a first sync, keep it running long enough
        try (CniStandIn busy = new CniStandIn(0).start()) {
            for (int unit = 0x10; unit < 0x40; unit++) {
                busy.addUnit(unit, "DIMDN8", "2.10");
            }
            // NET SYNC's, on a program whose scheduler starts no sync (sync pool of 0): else the scheduler's own
            // sync of the opened network may take the sync lock first (its pass comes up to 5 s after the open)
            try (Program held = Program.start("sync.global-pool-size=0"); GatewayClient s = held.session(60000);
                    GatewayClient other = held.session(60000)) {
                s.useProject("NETS");
                assertEquals("200", code(other.last("project use NETS")));
                assertEquals("200", code(s.last("net create 227 cni " + busy.getAddress())));
                assertEquals("200", code(s.last("net open 227")));
                s.send("net sync 227");
                awaitIdentify(busy, 0, 0x14);
                assertEquals(List.of("120-Sync stop requested.", "200 OK."), other.ask("net syncstop 227"));
                List<String> sync = s.replies("net sync 227");
                assertEquals(List.of("408 Operation failed: sync failed"), sync);
                assertTrue(!identified(busy, 0, 0x3F), "the sync ended before the last unit");
                // the unit sync came back unfinished: the network's failed-sync state (2, sync)
                assertEquals("131 network=227 State=sync InterfaceState=running", s.last("net list"));
                assertEquals("200", code(s.last("net close 227")));
            }
            try (GatewayClient s = session(); GatewayClient other = session()) {
                s.useProject("NETS");
                assertEquals("200", code(other.last("project use NETS")));
                int before = busy.getReceived().size();
                assertEquals("200", code(s.last("net create 226 cni " + busy.getAddress())));
                assertEquals("200", code(s.last("net open 226"))); // the scheduler syncs it now
                awaitIdentify(busy, before, 0x14);
                assertEquals(List.of("120-Sync stop requested.", "200 OK."), other.ask("net syncstop 226"));
                List<String> stop = other.ask("net syncstop 226");
                for (int i = 0; i < 300 && !stop.contains("120-No sync in progress."); i++) {
                    Thread.sleep(100);
                    stop = other.ask("net syncstop 226");
                }
                assertTrue(stop.contains("120-No sync in progress."), stop.toString());
                assertTrue(!identified(busy, before, 0x3F), "the sync ended before the last unit");
                // an aborted scheduler sync leaves the network's state as its discovery set it (2, sync)
                assertTrue(s.ask("net list").contains("131 network=226 State=sync InterfaceState=running"));
                assertEquals("200", code(s.last("net close 226")));
            }
        }
    }

    /** true when the interface was asked for the type of the unit (packets from index from on) */
    private static boolean identified(CniStandIn cni, int from, int unit) {
        List<String> received = cni.getReceived();
        String identify = String.format("%02X002101", unit);
        return received.subList(from, received.size()).stream().anyMatch(p -> p.contains(identify));
    }

    private static void awaitIdentify(CniStandIn cni, int from, int unit) throws InterruptedException {
        // the scheduler's sync of a new network starts on its next pass, up to 5 s after the open: 60 s
        for (int i = 0; i < 3000 && !identified(cni, from, unit); i++) {
            Thread.sleep(20);
        }
        assertTrue(identified(cni, from, unit), "unit " + unit + " never identified: " + cni.getReceived());
    }

    @Test
    void portRefreshAndCniscanOnLoopback() throws Exception {
        try (GatewayClient s = session()) {
            // the port library's answer: its list of ports is kept up to date on its own
            assertTrue(s.last("port refresh").contains("The list of ports is automatically updated."));
            List<String> scan = s.ask("port cniscan 127.0.0.1");
            assertEquals("130", code(scan.get(scan.size() - 1)), scan.toString());
        }
    }

    @Test
    void netLoadDbLoadsTheTagDatabasesNetwork() throws Exception {
        try (GatewayClient s = session()) {
            s.useProject("NETM");
            assertEquals("200", code(s.last("dbcreate")));
            assertTrue(s.last("dbcreatenet 227 Net227 cni " + cni.getAddress()).startsWith("301 OID="));
            assertEquals("200", code(s.last("net load db")));
            assertEquals("131 network=227 State=new InterfaceState=closed", s.last("net list"));
            assertTrue(s.last("net load disk").startsWith("400 "));
        }
    }

    @Test
    void netLoadFileTakesTheRestOfEachLineAsTheOptions() throws Exception {
        program.write("config/NETN-networks.txt", "225\tcni\t" + cni.getAddress() + "\tbaud 9600 parity none\n224\tcni\t"
                + cni.getAddress() + "\t\n");
        try (GatewayClient s = session()) {
            s.useProject("NETN");
            assertEquals("200", code(s.last("net load file")));
            assertEquals("300 225: Options=baud 9600 parity none", s.last("get //NETN/225 Options"));
            assertTrue(s.last("get //NETN/224 Options").startsWith("300 224: Options="));
        }
    }

    @Test
    void netLoadDbLeavesAnUnchangedNetworkWithoutOptionsOpen() throws Exception {
        try (GatewayClient s = session()) {
            s.openNetwork("NETO", 226, cni, false);
            assertEquals("200", code(s.last("dbcreate")));
            assertEquals("200", code(s.last("net load db")));
            String listed = s.last("net list");
            assertTrue(listed.endsWith("InterfaceState=running"), listed);
        }
    }
}
