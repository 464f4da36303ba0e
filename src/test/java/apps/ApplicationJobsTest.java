package apps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import unnamed.CommandDispatcher;
import unnamed.CommandServer;
import unnamed.DoCommand;
import unnamed.GetParameterCommand;
import unnamed.GlobalConfig;
import unnamed.ObjectOffCommand;
import unnamed.OnCommand;
import unnamed.RampCommand;

/**
 * The bus applications as a client session drives them: the command server CGate starts, the
 * dispatcher's application groups and core words, a cni network at the interface stand-in on
 * loopback. Applications are created from the shipped catalogue (applications.xml) when an
 * address first names them. A job whose classes are not in the build yet is skipped.
 */
class ApplicationJobsTest {
    private static int port;
    private static CniStandIn cni;
    private static boolean networkUp;

    @BeforeAll
    static void startServer() throws Exception {
        assumeTrue(inBuild("unnamed.CommandServer") && inBuild("com.brinono.cgate.cbus.app.ApplicationsCommand"),
                "command server or application commands not in the build yet");
        File dir = Files.createTempDirectory("cgate-apps").toFile();
        System.setProperty("CGATE_LOGS_HOME", dir.getAbsolutePath() + File.separator);
        File tagDir = new File(dir, "tag");
        assertTrue(tagDir.mkdirs());
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        GlobalConfig.instance.setValueOrStore("config-path", dir.getAbsolutePath(), null);
        GlobalConfig.instance.setValueOrStore("project.default.dir", tagDir.getAbsolutePath() + "/", null);
        GlobalConfig.instance.setValueOrStore("command-port", Integer.toString(port), null);
        GlobalConfig.instance.setValueOrStore("command-local-address", "127.0.0.1", null);
        // the core words CGate.main registers with the dispatcher
        GetParameterCommand gpc = new GetParameterCommand();
        CommandDispatcher.register("get", gpc);
        CommandDispatcher.register("on", new OnCommand());
        CommandDispatcher.register("off", new ObjectOffCommand());
        CommandDispatcher.register("ramp", new RampCommand());
        CommandDispatcher.register("do", new DoCommand());
        Thread t = new Thread(new CommandServer(false), "CommandServer");
        t.setDaemon(true);
        t.start();
        cni = new CniStandIn(0).start();
        cni.addUnit(0x0C, "DIMDN8", "2.10");
    }

    @AfterAll
    static void stopStandIn() {
        if (cni != null) {
            cni.close();
        }
    }

    private static boolean inBuild(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /** A connected session: the reader past the 201 greeting and the writer. */
    private static final class Session implements AutoCloseable {
        final Socket socket;
        final BufferedReader in;
        final PrintWriter out;

        Session() throws Exception {
            Socket s = null;
            for (int i = 0; i < 50 && s == null; i++) {
                try {
                    s = new Socket("127.0.0.1", port);
                } catch (java.net.ConnectException e) {
                    Thread.sleep(100);
                }
            }
            socket = s != null ? s : new Socket("127.0.0.1", port);
            socket.setSoTimeout(60000);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out = new PrintWriter(socket.getOutputStream(), true);
            String greeting = in.readLine();
            assertTrue(greeting != null && greeting.startsWith("201 "), String.valueOf(greeting));
        }

        void send(String line) {
            out.print(line + "\r\n");
            out.flush();
        }

        /** Sends one line; returns every reply line up to the final one (code followed by a space). */
        List<String> ask(String line) throws Exception {
            send(line);
            List<String> lines = new ArrayList<>();
            String reply;
            do {
                reply = in.readLine();
                assertNotNull(reply, "no reply to " + line);
                lines.add(reply);
            } while (reply.length() > 3 && reply.charAt(3) == '-');
            return lines;
        }

        String last(String line) throws Exception {
            List<String> lines = ask(line);
            return lines.get(lines.size() - 1);
        }

        @Override
        public void close() throws Exception {
            socket.close();
        }
    }

    private static String code(String line) {
        return line.substring(0, 3);
    }

    /** Project P with network 254 open at the interface stand-in; once per test class. */
    private static synchronized void openNetwork(Session s) throws Exception {
        assumeTrue(inBuild("com.brinono.cgate.cbus.app.lighting.CBusLightingApplication")
                && inBuild("com.brinono.cgate.cbus.net.CBusCniNetwork"), "applications or network engine not in the build yet");
        if (!networkUp) {
            assertEquals("200", code(s.last("project new P")));
            assertEquals("200", code(s.last("project use P")));
            assertEquals("200", code(s.last("net create 254 cni " + cni.getAddress())));
            assertEquals("200", code(s.last("net open 254")));
            networkUp = true;
        }
        s.last("project use P");
    }

    /** Polls "get <group> level" until it shows the level (the level follows the bus asynchronously). */
    private static boolean levelShown(Session s, String group, int level) throws Exception {
        String reply = "";
        for (int i = 0; i < 50; i++) {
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
        for (int i = 0; i < 50; i++) {
            for (String p : cni.getReceived()) {
                if (p.contains(text)) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    void catalogIsSentAsAnXmlSnippet() throws Exception {
        try (Session s = new Session()) {
            s.send("applications get_catalog");
            List<String> lines = new ArrayList<>();
            String line;
            do {
                line = s.in.readLine();
                assertNotNull(line);
                lines.add(line);
            } while (!line.startsWith("344") && !line.matches("^4\\d\\d .*"));
            assertTrue(lines.get(0).startsWith("343"), lines.toString());
            assertTrue(String.join("\n", lines).contains("<name>lighting</name>"), lines.toString());
            assertTrue(line.startsWith("344"), lines.toString());
            // extra words are refused
            assertEquals("400", code(s.last("applications get_catalog now")));
        }
    }

    @Test
    void lightingGroupFollowsOnRampAndReportedLevel() throws Exception {
        try (Session s = new Session()) {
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
    void badGroupAddressOrLevelIsRefused() throws Exception {
        try (Session s = new Session()) {
            openNetwork(s);
            String reply = s.last("lighting on //P/254/56/300");
            assertEquals("401", code(reply), reply);
            reply = s.last("ramp //P/254/56/7 300 0");
            assertEquals("405", code(reply), reply);
        }
    }

    @Test
    void triggerEventIsSentToTheTriggerApplication() throws Exception {
        try (Session s = new Session()) {
            openNetwork(s);
            assertEquals("200", code(s.last("trigger event //P/254/202/5 3 force")));
            assertTrue(received("\\05CA00020503"), cni.getReceived().toString());
        }
    }

    @Test
    void temperatureIsBroadcastInQuarterDegrees() throws Exception {
        try (Session s = new Session()) {
            openNetwork(s);
            assertEquals("200", code(s.last("temperature broadcast //P/254/25/1 21.5 force")));
            assertTrue(received("\\0519000201" + "56"), cni.getReceived().toString());
        }
    }

    @Test
    void clockRefreshRequestIsSent() throws Exception {
        try (Session s = new Session()) {
            openNetwork(s);
            assertEquals("200", code(s.last("clock request_refresh //P/254/223")));
            assertTrue(received("\\05DF001103"), cni.getReceived().toString());
        }
    }

    @Test
    void enableVariableFollowsTheBusAndIsSet() throws Exception {
        try (Session s = new Session()) {
            openNetwork(s);
            // a SET of enable variable 5 seen on the bus creates the variable with its level
            cni.reportLevel(0x0C, 0xCB, 5, 128);
            assertTrue(levelShown(s, "//P/254/203/5", 128));
            String reply = s.last("do //P/254/203/5 EnableSet 64");
            assertEquals("202", code(reply), reply);
            assertTrue(received("\\05CB00020540"), cni.getReceived().toString());
        }
    }

    @Test
    void telephonyDiversionIsSentWithTheNumber() throws Exception {
        try (Session s = new Session()) {
            openNetwork(s);
            assertEquals("200", code(s.last("telephony divert //P/254/224 12345")));
            assertTrue(received("\\05E000A6833132333435"), cni.getReceived().toString());
        }
    }

    @Test
    void identifyOnIsSentToTheGroup() throws Exception {
        try (Session s = new Session()) {
            openNetwork(s);
            assertEquals("200", code(s.last("identify on //P/254/56/9 force")));
            assertTrue(received("\\0538007909"), cni.getReceived().toString());
        }
    }

    @Test
    void measurementDataIsSentForADeviceChannel() throws Exception {
        try (Session s = new Session()) {
            openNetwork(s);
            assertEquals("200", code(s.last("measurement data //P/254/228/1/2 250 -1 0")));
            // type 0E, device 1, channel 2, units 0, multiplier -1, value 250
            assertTrue(received("\\05E4000E010200FF00FA"), cni.getReceived().toString());
        }
    }

    @Test
    void errorReportIsSentToTheErrorReportingApplication() throws Exception {
        try (Session s = new Session()) {
            openNetwork(s);
            assertEquals("200", code(s.last("ereport send //P/254/206 3 n n y 2 12 1 2")));
            assertTrue(received("\\05CE000500CA0C0102"), cni.getReceived().toString());
            assertEquals("400", code(s.last("ereport send //P/254/206 3 n n y 9 12")));
        }
    }

    @Test
    void mediaTransportPlayAndStopAreSentToTheLinkGroup() throws Exception {
        try (Session s = new Session()) {
            openNetwork(s);
            assertEquals("200", code(s.last("mediatransport play //P/254/192 1")));
            assertTrue(received("\\05C0007901"), cni.getReceived().toString());
            assertEquals("200", code(s.last("mediatransport stop //P/254/192 1")));
            assertTrue(received("\\05C0000101"), cni.getReceived().toString());
        }
    }

    @Test
    void lightingLabelIsSentAsTextAndLimitedToFourteenCharacters() throws Exception {
        try (Session s = new Session()) {
            openNetwork(s);
            assertEquals("200", code(s.last("lighting label //P/254/56 0 7 - text Hall")));
            assertTrue(received("\\053800A707000048616C6C"), cni.getReceived().toString());
            assertEquals("400", code(s.last("lighting label //P/254/56 0 7 - text ThisIsWayTooLongLabel")));
        }
    }

    @Test
    void securityZoneStateFollowsTheBus() throws Exception {
        assumeTrue(inBuild("com.brinono.cgate.cbus.app.security.CBusSecurityApplication"), "security not in the build yet");
        try (Session s = new Session()) {
            openNetwork(s);
            // zone 5 unsealed (0A 86 05), reported by unit 0C to the security application (208)
            cni.reportSal(0x0C, 0xD0, "0A8605");
            String reply = "";
            for (int i = 0; i < 50 && !reply.endsWith("ZoneState=1"); i++) {
                Thread.sleep(100);
                reply = s.last("get //P/254/208/5 ZoneState");
            }
            assertTrue(reply.endsWith("ZoneState=1"), reply);
        }
    }
}
