package spam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import unnamed.CommandServer;
import unnamed.GlobalConfig;

/**
 * TEST_SPAM EREPORT as a client drives it: the command server CGate starts, a cni network at the
 * interface stand-in on loopback; the stand-in receives error reporting packets until TEST_SPAM STOP.
 */
class TestSpamEreportTest {
    private static int port;
    private static CniStandIn cni;

    @BeforeAll
    static void startServer() throws Exception {
        File dir = Files.createTempDirectory("cgate-spam").toFile();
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

        /** Sends one line; returns every reply line up to the final one. */
        List<String> ask(String line) throws Exception {
            out.print(line + "\r\n");
            out.flush();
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

    private static void openNetwork(Session s, String project, int net) throws Exception {
        assertTrue(s.last("project new " + project).startsWith("200"));
        assertTrue(s.last("project use " + project).startsWith("200"));
        assertTrue(s.last("net create " + net + " cni " + cni.getAddress()).startsWith("200"));
        assertTrue(s.last("net open " + net).startsWith("200"));
    }

    /** the error reporting packets (application 206 = CE, six data bytes) the stand-in got since index from */
    private static List<String> ereports(int from) {
        List<String> all = cni.getReceived();
        List<String> found = new ArrayList<>();
        for (String p : all.subList(from, all.size())) {
            if (p.startsWith("\\05CE00")) {
                found.add(p);
            }
        }
        return found;
    }

    @Test
    void ereportSessionSendsErrorReportsUntilStopped() throws Exception {
        try (Session s = new Session()) {
            openNetwork(s, "SPAMA", 240);
            int before = cni.getReceived().size();
            // one packet at once, then one every 500 ms: the stop below lands between two packets
            List<String> started = s.ask("test_spam ereport 240 500 100000");
            assertTrue(started.get(0).startsWith("301-id="), started.toString());
            String id = started.get(0).substring("301-id=".length());
            for (int i = 0; i < 200 && ereports(before).size() < 2; i++) {
                Thread.sleep(20);
            }
            List<String> sent = ereports(before);
            assertTrue(sent.size() >= 2, cni.getReceived().toString());
            for (String p : sent) {
                assertTrue(p.matches("\\\\05CE00[0-9A-F]{12}"), p);
            }
            assertTrue(s.last("test_spam list").startsWith("300 id=" + id + " type=ereport network=240 "));

            assertTrue(s.ask("test_spam stop " + id).contains("207-stopped session " + id));
            String listed = s.last("test_spam list");
            for (int i = 0; i < 30 && !listed.startsWith("350"); i++) {
                Thread.sleep(100);
                listed = s.last("test_spam list");
            }
            assertEquals("350 no active spam sessions.", listed);
            int stopped = ereports(before).size();
            Thread.sleep(700);
            assertEquals(stopped, ereports(before).size());
            assertTrue(s.last("net close 240").startsWith("200"));
        }
    }

    @Test
    void badArgumentsStartNoSession() throws Exception {
        try (Session s = new Session()) {
            openNetwork(s, "SPAMB", 241);
            String reply = s.last("test_spam ereport 241 often");
            assertTrue(reply.startsWith("400 ") && reply.contains("<interval>"), reply);
            assertEquals("350 no active spam sessions.", s.last("test_spam list"));
            assertTrue(s.last("net close 241").startsWith("200"));
        }
    }
}
