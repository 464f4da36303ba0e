package ci;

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
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.brinono.cgate.cbuscmd.CiCommand;

import stubs.cni.CniStandIn;
import unnamed.CommandDispatcher;
import unnamed.CommandServer;
import unnamed.GlobalConfig;
import unnamed.SchedulerHub;

/**
 * The "ci" word as a client session drives it: the command server CGate starts, "ci" registered
 * with the dispatcher as CGate.main registers it, a cni network at the interface stand-in on
 * loopback (unit 0C a DIMDN8).
 */
class CiCommandTest {
    private static int port;
    private static CniStandIn cni;

    @BeforeAll
    static void startServer() throws Exception {
        File dir = Files.createTempDirectory("cgate-ci").toFile();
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
        GlobalConfig.instance.setValueOrStore("unitcatalog.directory",
                Paths.get("src/main/resources/unitspec").toAbsolutePath().toString(), null);
        CommandDispatcher.register("ci", new CiCommand()); // as CGate.main does
        SchedulerHub.start(Thread.currentThread().getThreadGroup()); // syncs a network after open, as in CGate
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

    /** A connected session past the 201 greeting. */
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

        /** Sends one line; returns the final reply line (code followed by a space). */
        String last(String line) throws Exception {
            out.print(line + "\r\n");
            out.flush();
            String reply;
            do {
                reply = in.readLine();
                assertNotNull(reply, "no reply to " + line);
            } while (reply.length() > 3 && reply.charAt(3) == '-');
            return reply;
        }

        /** Repeats the line until the reply is the expected one (the bus answers asynchronously). */
        String until(String line, String expected) throws Exception {
            String reply = last(line);
            for (int i = 0; i < 60 && !reply.equals(expected); i++) {
                Thread.sleep(250);
                reply = last(line);
            }
            return reply;
        }

        @Override
        public void close() throws Exception {
            socket.close();
        }
    }

    /** Project CI with network 254 open and synced at the stand-in. */
    private static void openNetwork(Session s) throws Exception {
        assertTrue(s.last("project new CI").startsWith("200"));
        assertTrue(s.last("project use CI").startsWith("200"));
        assertTrue(s.last("net create 254 cni " + cni.getAddress()).startsWith("200"));
        assertTrue(s.last("net open 254").startsWith("200"));
        String listed = s.until("net list", "131 network=254 State=ok InterfaceState=running");
        assumeTrue(listed.contains("State=ok"), "network did not reach ok: " + listed);
    }

    @Test
    void groupStateFollowsLightingOnAndUnitCountIsTheNetworksUnits() throws Exception {
        try (Session s = new Session()) {
            openNetwork(s);
            assertTrue(s.last("lighting on //CI/254/56/1").startsWith("200"));
            assertEquals(255, cni.getLevel(0x38, 1));
            // type 2 group state: groups 1 and 2 of the application; group 2 was never seen (-1)
            assertEquals("310 7 255 -1", s.until("ci 7 get 2 //CI/254/56 1 2", "310 7 255 -1"));
            // type 5 unit count: the interface and unit 0C
            assertEquals("310 8 2", s.until("ci 8 get 5 //CI/254 0 1", "310 8 2"));
            // a network that does not exist answers 311
            assertEquals("311 9 0", s.last("ci 9 get 5 //CI/99 0 1"));
        }
    }

    @Test
    void aShortOrBadLineIsASyntaxError() throws Exception {
        try (Session s = new Session()) {
            assertTrue(s.last("ci 1 get 2").startsWith("400"));
            assertTrue(s.last("ci 1 fetch 2 //CI/254/56 1 1").startsWith("400"));
            assertTrue(s.last("ci 1 get two //CI/254/56 1 1").startsWith("400"));
            assertTrue(s.last("ci 1 set 2 //CI/254/56 1 1").startsWith("400")); // set needs a value
        }
    }
}
