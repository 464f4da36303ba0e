package apps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import support.Program;

/**
 * The bus applications as a client session drives them: the dispatcher's application groups and core
 * words, a cni network at the interface stand-in on loopback, the load changes as a client of the
 * load-change port receives them. Applications are created from the shipped catalogue
 * (unitspec/applications.xml) when an address first names them.
 */
class ApplicationJobsTest {
    private static Program program;
    private static CniStandIn cni;
    private static boolean networkUp;
    /** the lines the program's load-change port sends */
    private static final StringBuffer loadChanges = new StringBuffer();

    @BeforeAll
    static void start() throws Exception {
        // test_response runs at the Debug level (6), above the local host's default (Program, 5)
        program = Program.prepare().write("config/debug-access.txt", "remote 127.0.0.1 Debug\n")
                .write("config/default-access.txt", "remote 127.0.0.1 Program\n").start();
        Socket port = GatewayClient.connect(program.loadChangePort);
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(port.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    loadChanges.append(line).append('\n');
                }
            } catch (IOException e) {
                loadChanges.append(e).append('\n');
            }
        });
        reader.setDaemon(true);
        reader.start();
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

    /** Project P with network 254 open at the interface stand-in; once per test class. */
    private static synchronized void openNetwork(GatewayClient s) throws Exception {
        if (!networkUp) {
            s.openNetwork("P", 254, cni, false);
            // every test runs after the open's own sync: an application's state follows the network's
            s.awaitOk("P", 254);
            networkUp = true;
        }
        s.last("project use P");
    }

    /** Polls "get <group> level" until it shows the level (the level follows the bus asynchronously). */
    private static boolean levelShown(GatewayClient s, String group, int level) throws Exception {
        String reply = "";
        for (int i = 0; i < 300; i++) {
            reply = s.last("get " + group + " level");
            if (reply.endsWith("level=" + level)) {
                return true;
            }
            Thread.sleep(100);
        }
        System.out.println("last reply: " + reply);
        return false;
    }

    /** Waits until the stand-in has received a packet containing the given text. */
    private static boolean received(String text) throws InterruptedException {
        return GatewayClient.received(cni, text);
    }

    /** Waits until a load-change event containing all the given texts has been logged. */
    private static boolean loadChangeLogged(String... texts) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (String line : loadChanges.toString().split("\\r?\\n")) {
                boolean all = true;
                for (String t : texts) {
                    all &= line.contains(t);
                }
                if (all) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        System.out.println("load changes: " + loadChanges);
        return false;
    }

    /** A packet as the interface reports it: its hex followed by the two's-complement checksum. */
    private static String withChecksum(String hex) {
        int sum = 0;
        for (int i = 0; i < hex.length(); i += 2) {
            sum += Integer.parseInt(hex.substring(i, i + 2), 16);
        }
        return hex + String.format("%02X", (-sum) & 0xFF);
    }

    @Test
    void catalogIsSentAsAnXmlSnippet() throws Exception {
        try (GatewayClient s = session()) {
            List<String> lines = s.snippet("applications get_catalog");
            assertTrue(lines.get(0).startsWith("343"), lines.toString());
            assertTrue(String.join("\n", lines).contains("<name>lighting</name>"), lines.toString());
            assertTrue(lines.get(lines.size() - 1).startsWith("344"), lines.toString());
            // extra words are refused
            assertEquals("400", code(s.last("applications get_catalog now")));
        }
    }

    @Test
    void lightingGroupFollowsOnRampAndReportedLevel() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            // FORCE: a new group takes the network's state, which is ok only after a sync
            assertEquals("200", code(s.last("lighting on //P/254/56/7 force")));
            assertTrue(received("\\0538007907"), cni.getReceived().toString());
            assertEquals(255, cni.getLevel(0x38, 7));
            assertTrue(levelShown(s, "//P/254/56/7", 255));
            assertEquals("200", code(s.last("ramp //P/254/56/7 128 0")));
            assertTrue(received("\\053800020780"), cni.getReceived().toString());
            assertTrue(levelShown(s, "//P/254/56/7", 128));
            // a level change made on the bus by unit 0C
            cni.reportLevel(0x0C, 0x38, 7, 200);
            assertTrue(levelShown(s, "//P/254/56/7", 200));
            assertEquals("200", code(s.last("off //P/254/56/7")));
            assertEquals(0, cni.getLevel(0x38, 7));
        }
    }

    @Test
    void levelNearTheEndOfARampDoesNotPassTheTarget() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            assertEquals("200", code(s.last("off //P/254/56/9 force")));
            assertTrue(levelShown(s, "//P/254/56/9", 0));
            assertEquals("200", code(s.last("ramp //P/254/56/9 255 4s force")));
            // 0 to 255 over 4 s: 3.9 s in, the estimate is about 248, never above the target
            Thread.sleep(3900);
            String reply = s.last("get //P/254/56/9 level");
            int level = Integer.parseInt(reply.substring(reply.indexOf("level=") + 6).trim());
            assertTrue(level <= 255, reply);
        }
    }

    @Test
    void badGroupAddressOrLevelIsRefused() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            String reply = s.last("lighting on //P/254/56/300");
            assertEquals("401", code(reply), reply);
            reply = s.last("ramp //P/254/56/7 300 0");
            assertEquals("405", code(reply), reply);
        }
    }

    @Test
    void triggerEventMaxAndMinAreSentToTheTriggerGroup() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            assertEquals("200", code(s.last("trigger event //P/254/202/5 3 force")));
            assertTrue(received("\\05CA00020503"), cni.getReceived().toString());
            // trigger group 6 seen at max on the bus, then max and min sent to it
            cni.reportLevel(0x0C, 0xCA, 6, 255);
            String reply = "";
            for (int i = 0; i < 300 && !reply.startsWith("200"); i++) {
                Thread.sleep(100);
                reply = s.last("trigger max //P/254/202/6");
            }
            assertEquals("200", code(reply), reply);
            assertTrue(received("\\05CA007906"), cni.getReceived().toString());
            assertEquals("200", code(s.last("trigger min //P/254/202/6")));
            assertTrue(received("\\05CA000106"), cni.getReceived().toString());
        }
    }

    @Test
    void triggerEventWithBitFourSetUpdatesTheGroup() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            // trigger event code 12 (the third of 02, 0A, 12, ...) for group 7, action 3
            cni.reportSal(0x0C, 0xCA, "120703");
            assertTrue(loadChangeLogged("trigger event //P/254/202/7 3 "));
        }
    }

    @Test
    void temperatureIsBroadcastInQuarterDegrees() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            assertEquals("200", code(s.last("temperature broadcast //P/254/25/1 21.5 force")));
            assertTrue(received("\\0519000201" + "56"), cni.getReceived().toString());
            // without FORCE a group is refused until a broadcast of it is seen on the bus (20.0 degrees)
            assertEquals("408", code(s.last("temperature broadcast //P/254/25/2 21.5")));
            cni.reportSal(0x0C, 0x19, "020250");
            String reply = "";
            for (int i = 0; i < 300 && !reply.startsWith("200"); i++) {
                Thread.sleep(100);
                reply = s.last("temperature broadcast //P/254/25/2 21.5");
            }
            assertEquals("200", code(reply), reply);
            assertTrue(received("\\0519000202" + "56"), cni.getReceived().toString());
        }
    }

    @Test
    void clockRefreshRequestIsSent() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            assertEquals("200", code(s.last("clock request_refresh //P/254/223")));
            assertTrue(received("\\05DF001103"), cni.getReceived().toString());
        }
    }

    @Test
    void enableVariableFollowsTheBusAndIsSetByDoAndEnableSet() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            // a SET of enable variable 5 seen on the bus creates the variable with its level
            cni.reportLevel(0x0C, 0xCB, 5, 128);
            assertTrue(levelShown(s, "//P/254/203/5", 128));
            String reply = s.last("do //P/254/203/5 EnableSet 64");
            assertEquals("202", code(reply), reply);
            assertTrue(received("\\05CB00020540"), cni.getReceived().toString());
            // the ENABLE group's set word sends through the same method
            reply = s.last("enable set //P/254/203/6 32 force");
            assertEquals("200", code(reply), reply);
            assertTrue(received("\\05CB00020620"), cni.getReceived().toString());
            assertEquals("400", code(s.last("enable set //P/254/203/6")));
        }
    }

    /** DO on an address matching several objects passes the arguments to each of them. */
    @Test
    void doOnSeveralObjectsGivesEachTheArguments() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            cni.reportLevel(0x0C, 0xCB, 7, 128);
            cni.reportLevel(0x0C, 0xCB, 8, 128);
            assertTrue(levelShown(s, "//P/254/203/7", 128));
            assertTrue(levelShown(s, "//P/254/203/8", 128));
            List<String> lines = s.ask("do //P/254/203/* EnableSet 16");
            assertTrue(lines.size() >= 2 && lines.stream().allMatch(l -> code(l).equals("202")), lines.toString());
            assertTrue(received("\\05CB00020710"), cni.getReceived().toString());
            assertTrue(received("\\05CB00020810"), cni.getReceived().toString());
        }
    }

    @Test
    void telephonyDiversionIsSentWithTheNumber() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            assertEquals("200", code(s.last("telephony divert //P/254/224 12345")));
            assertTrue(received("\\05E000A6833132333435"), cni.getReceived().toString());
        }
    }

    @Test
    void measurementDataIsSentForADeviceChannel() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            assertEquals("200", code(s.last("measurement data //P/254/228/1/2 250 -1 0")));
            // type 0E, device 1, channel 2, units 0, multiplier -1, value 250
            assertTrue(received("\\05E4000E010200FF00FA"), cni.getReceived().toString());
        }
    }

    @Test
    void errorReportIsSentToTheErrorReportingApplication() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            assertEquals("200", code(s.last("ereport send //P/254/206 3 n n y 2 12 1 2")));
            assertTrue(received("\\05CE000500CA0C0102"), cni.getReceived().toString());
            assertEquals("400", code(s.last("ereport send //P/254/206 3 n n y 9 12")));
        }
    }

    @Test
    void mediaTransportPlayAndStopAreSentToTheLinkGroup() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            assertEquals("200", code(s.last("mediatransport play //P/254/192 1")));
            assertTrue(received("\\05C0007901"), cni.getReceived().toString());
            assertEquals("200", code(s.last("mediatransport stop //P/254/192 1")));
            assertTrue(received("\\05C0000101"), cni.getReceived().toString());
        }
    }

    @Test
    void lightingLabelIsSentAsTextAndLimitedToFourteenCharacters() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            assertEquals("200", code(s.last("lighting label //P/254/56 0 7 - text Hall")));
            assertTrue(received("\\053800A707000048616C6C"), cni.getReceived().toString());
            assertEquals("400", code(s.last("lighting label //P/254/56 0 7 - text ThisIsWayTooLongLabel")));
        }
    }

    @Test
    void longUnicodeLabelSendsEveryPacket() throws Exception {
        // 19 packets of 13 bytes, packet n all the letter 'A' + n: the 18th packet's id repeats the 2nd's
        StringBuilder text = new StringBuilder();
        for (char c = 'A'; c <= 'S'; c++) {
            text.append(String.valueOf(c).repeat(13));
        }
        try (GatewayClient s = session()) {
            openNetwork(s);
            assertEquals("200", code(s.last("lighting unicodelabel //P/254/56 0 9 - F0 text " + text)));
            assertTrue(received("42".repeat(13)), cni.getReceived().toString());
        }
    }

    @Test
    void securityZoneStateFollowsTheBusAndRequestsAreSent() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            // zone 5 unsealed (0A 86 05), reported by unit 0C to the security application (208)
            cni.reportSal(0x0C, 0xD0, "0A8605");
            String reply = "";
            for (int i = 0; i < 300 && !reply.endsWith("ZoneState=1"); i++) {
                Thread.sleep(100);
                reply = s.last("get //P/254/208/5 ZoneState");
            }
            assertTrue(reply.endsWith("ZoneState=1"), reply);
            // the SECURITY group's requests: arm away (0A A2 01), status report 1 (09 A0)
            assertEquals("200", code(s.last("security arm //P/254/208 away")));
            assertTrue(received("\\05D0000AA201"), cni.getReceived().toString());
            assertEquals("200", code(s.last("security status_request //P/254/208 1")));
            assertTrue(received("\\05D00009A0"), cni.getReceived().toString());
            assertEquals("405", code(s.last("security arm //P/254/208 party")));
            assertEquals("400", code(s.last("security status_request //P/254/208 3")));
        }
    }

    @Test
    void coreWordsTerminateARampAndSetALevel() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            // FORCE: a new group takes the network's state, which is ok only after a sync
            assertEquals("200", code(s.last("ramp //P/254/56/20 200 60 force")));
            assertEquals("200", code(s.last("terminateramp //P/254/56/20 force")));
            // terminate ramp (09) of group 20
            assertTrue(received("\\0538000914"), cni.getReceived().toString());
            // the LIGHTING group's terminateramp word
            assertEquals("200", code(s.last("lighting terminateramp //P/254/56/19 force")));
            assertTrue(received("\\0538000913"), cni.getReceived().toString());
            assertEquals("200", code(s.last("lighting on //P/254/56/21 force")));
            String reply = s.last("set //P/254/56/21 level 100");
            assertEquals("200", code(reply), reply);
            assertTrue(received("\\053800021564"), cni.getReceived().toString());
            assertTrue(levelShown(s, "//P/254/56/21", 100));
            assertEquals("401", code(s.last("terminateramp //P/254/56/300")));
        }
    }

    @Test
    void levelReportedByTheNetworkShowsInGetAndIsALoadChange() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            cni.reportLevel(0x0C, 0x38, 30, 100);
            assertTrue(levelShown(s, "//P/254/56/30", 100));
            assertTrue(loadChangeLogged("//P/254/56/30", "100"));
        }
        // the same report handed in by test_response (Debug level): unit 0C sets group 31 to 80
        try (GatewayClient s = session()) {
            assertEquals("200", code(s.last("access load debug-access.txt")));
        }
        try (GatewayClient s = session()) {
            s.last("project use P");
            String reply = s.last("test_response //P/254 " + withChecksum("050C3800021F50"));
            assertEquals("200", code(reply), reply);
            assertTrue(levelShown(s, "//P/254/56/31", 80));
            assertTrue(loadChangeLogged("//P/254/56/31", "80"));
        } finally {
            try (GatewayClient s = session()) {
                assertEquals("200", code(s.last("access load default-access.txt")));
            }
        }
    }

    @Test
    void sendPutsALiteralCommandOnTheNetwork() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            List<String> lines = s.ask("send //P/254 \\0538007923");
            assertEquals("300", code(lines.get(lines.size() - 1)), lines.toString());
            assertTrue(received("\\0538007923"), cni.getReceived().toString());
            assertEquals(255, cni.getLevel(0x38, 0x23));
        }
    }

    @Test
    void treeAndTreexmlListTheNetworkAndGetstateReportsIt() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            assertEquals("200", code(s.last("lighting on //P/254/56/40 force")));
            List<String> tree = s.ask("tree //P/254");
            assertTrue(tree.get(0).startsWith("320"), tree.toString());
            assertTrue(String.join("\n", tree).contains("//P/254/56/40"), tree.toString());
            assertEquals(tree, s.ask("report //P/254"));
            List<String> xml = s.snippet("treexml //P/254");
            assertTrue(xml.get(0).startsWith("343"), xml.toString());
            assertTrue(xml.get(xml.size() - 1).startsWith("344"), xml.toString());
            assertEquals("200", code(s.last("getstate //P/254")));
            assertEquals("401", code(s.last("getstate //Q/254")));
        }
    }

    @Test
    void airconWardCommandsAreSentAndZoneReportsAreLoadChanges() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            assertEquals("200", code(s.last("aircon set_ward_on //P/254/172 1")));
            assertTrue(received("\\05AC007901"), cni.getReceived().toString());
            assertEquals("200", code(s.last("aircon refresh //P/254/172 1")));
            assertTrue(received("\\05AC002101"), cni.getReceived().toString());
            // ward 1, zones 0 and 2, mode 3 with setback, type 1, level 0x1500, aux 0
            String reply = s.last("aircon set_zone_hvac_mode //P/254/172 1 0,2 3 0 1 0 0 1 5376 0");
            assertEquals("200", code(reply), reply);
            assertTrue(received("\\05AC002F0105130115" + "0000"), cni.getReceived().toString());
            reply = s.last("aircon set_hvac_upper_guard_limit //P/254/172 1 0 6400 3 1");
            assertEquals("200", code(reply), reply);
            assertTrue(received("\\05AC00550101" + "1900" + "0B"), cni.getReceived().toString());
            // a zone outside 0..6, a ward that is no number, an extra word
            assertEquals("408", code(s.last("aircon set_hvac_setback_limit //P/254/172 1 7 6400 3 1")));
            assertEquals("405", code(s.last("aircon set_ward_off //P/254/172 x")));
            assertEquals("400", code(s.last("aircon set_ward_off //P/254/172 1 9")));
            // zone temperature of ward 1, zones 0 and 2, reported by unit 0C
            cni.reportSal(0x0C, 0xAC, "150105160000");
            assertTrue(loadChangeLogged("zone_temperature", "ward=1", "zones=0,2", "level=5632"));
        }
    }

    @Test
    void audioZoneCommandsAreSentToTheAudioApplication() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            // multiplexer 0, zone 1, function 2: target byte 0A
            assertEquals("200", code(s.last("audio on //P/254/205 0 1 2")));
            assertTrue(received("\\05CD00790A"), cni.getReceived().toString());
            // level 128 at rate 5: command 2A
            assertEquals("200", code(s.last("audio ramp //P/254/205 0 1 2 128 5")));
            assertTrue(received("\\05CD002A0A80"), cni.getReceived().toString());
            // zone code 8 given whole
            assertEquals("200", code(s.last("audio next_feed //P/254/205 Z 8")));
            assertTrue(received("\\05CD00020E02"), cni.getReceived().toString());
            assertEquals("400", code(s.last("audio on //P/254/205 3 1 2")));
            assertEquals("402", code(s.last("audio on //P/254/202 0 1 2")));
        }
    }

    @Test
    void shortMessageIsSentAsUtf8Text() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            // one part of one, info type 5, no number, no symbol, text "Hi"
            String reply = s.last("shortmessage send //P/254/173 1 0 5 - - Hi");
            assertEquals("200", code(reply), reply);
            assertTrue(received("\\05AD008508054869"), cni.getReceived().toString());
            assertEquals("200", code(s.last("shortmessage refresh //P/254/173 5")));
            assertTrue(received("\\05AD000105"), cni.getReceived().toString());
            assertEquals("400", code(s.last("shortmessage send //P/254/173 1 0 5 - - FifteenLetters!")));
        }
    }

    @Test
    void shortMessageFromTheBusIsDecodedAsItIsEncoded() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            // 18 bytes: part 1 of 1 (total in bits 3-5), info type 5 with a number portion (bit 80)
            // 1234, the 14-byte text "FourteenLetter"
            cni.reportSal(0x0C, 0xAD, "9208" + "85" + "04D2" + "466F75727465656E4C6574746572");
            assertTrue(loadChangeLogged("total=1", "number=1234", "symbol=-1", "FourteenLetter"));
        }
    }

    @Test
    void networkLocateIsSentToTheNetworkManagementApplication() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            String reply = s.last("network locate //P/254/255 unit 12 on");
            assertEquals("200", code(reply), reply);
            // locate by address: no application (FF), unit 0C, on
            assertTrue(received("\\05FF0013FF0C01"), cni.getReceived().toString());
            assertEquals("400", code(s.last("network locate //P/254/255 room 12 on")));
        }
    }

    @Test
    void accessControlEventsFromTheBusAreLoadChanges() throws Exception {
        try (GatewayClient s = session()) {
            openNetwork(s);
            // access point 5 of zone 3 closed (type 4, two bytes), reported by unit 0C to application 213
            cni.reportSal(0x0C, 0xD5, "220305");
            assertTrue(loadChangeLogged("access_point_closed"));
        }
    }
}
