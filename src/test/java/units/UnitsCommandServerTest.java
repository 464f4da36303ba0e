package units;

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
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.CommandServer;
import unnamed.GlobalConfig;

/**
 * The unit programming groups as a client reaches them: the command server CGate starts, its
 * dispatcher's lazy "pp" and "programmer" entries, answered with their reply codes.
 */
class UnitsCommandServerTest {
    private static int port;

    @BeforeAll
    static void startServer() throws Exception {
        File dir = Files.createTempDirectory("cgate-units").toFile();
        System.setProperty("CGATE_LOGS_HOME", dir.getAbsolutePath() + File.separator);
        // One unit type of the catalogue (extension file of the config directory) and its
        // parameter specification.
        Files.writeString(new File(dir, "extunit.spe").toPath(),
                "TESTDIM 1.00 9.99 com.brinono.cgate.cbus.core.CBusUnit 0 0 0 testdim.xml\n"
                        // the catalogue is read once per JVM: the same lines as UnitsNetworkJobsTest's
                        + "DIMDN8 1.00 9.99 CBusDinProDimmerUnit 8 8 255\n");
        Files.writeString(new File(dir, "testdim.xml").toPath(),
                "<UnitSpecification><Parameters>"
                        + "<Param Name=\"RampRate\" Address=\"40\" Type=\"int\" ArraySize=\"1\" BitSize=\"8\""
                        + " MinValue=\"0\" MaxValue=\"255\" DefaultValue=\"3\" Protection=\"none\" ProgramMethod=\"direct\"/>"
                        + "</Parameters></UnitSpecification>\n");
        Files.writeString(new File(dir, "pp-access.txt").toPath(),
                "remote 127.0.0.1 Max\nremote localhost Max\nremote 0:0:0:0:0:0:0:1 Max\n");
        Files.writeString(new File(dir, "default-access.txt").toPath(),
                "remote 127.0.0.1 Program\nremote localhost Program\nremote 0:0:0:0:0:0:0:1 Program\n");
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        GlobalConfig.instance.setValueOrStore("config-path", dir.getAbsolutePath(), null);
        GlobalConfig.instance.setValueOrStore("pp.spec-base-directory", dir.getAbsolutePath() + File.separator, null);
        GlobalConfig.instance.setValueOrStore("command-port", Integer.toString(port), null);
        GlobalConfig.instance.setValueOrStore("command-local-address", "127.0.0.1", null);
        Thread t = new Thread(new CommandServer(false), "CommandServer");
        t.setDaemon(true);
        t.start();
    }

    private static Socket connect() throws Exception {
        for (int i = 0; i < 50; i++) {
            try {
                return new Socket("127.0.0.1", port);
            } catch (java.net.ConnectException e) {
                Thread.sleep(100);
            }
        }
        return new Socket("127.0.0.1", port);
    }

    /** Sends one command line and returns its reply lines, the final one (code and a space) last. */
    private static List<String> ask(BufferedReader in, PrintWriter out, String line) throws Exception {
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

    private static void expect(String prefix, String reply) {
        assertTrue(reply.startsWith(prefix), reply);
    }

    private static String last(List<String> lines) {
        return lines.get(lines.size() - 1);
    }

    private static BufferedReader open(Socket s) throws Exception {
        s.setSoTimeout(15000);
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
        String greeting = in.readLine();
        assertTrue(greeting != null && greeting.startsWith("201 "), String.valueOf(greeting));
        return in;
    }

    @Test
    void programmerCreateListStatusDelete() throws Exception {
        try (Socket s = connect()) {
            BufferedReader in = open(s);
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            expect("450 ", last(ask(in, out, "programmer list")));
            expect("200 ", last(ask(in, out, "programmer create p1 task1 route1")));
            List<String> list = ask(in, out, "programmer list");
            assertTrue(list.get(0).startsWith("130") && list.get(0).contains("p1"), list.toString());
            assertTrue(last(list).startsWith("200"), list.toString());
            assertTrue(ask(in, out, "programmer status p1").get(0).startsWith("130"));
            expect("4", last(ask(in, out, "programmer status nosuch")));
            // a started programmer with nothing to do; resume is refused (it is not paused); no instruction 99
            expect("200", last(ask(in, out, "programmer trigger p1 start")));
            expect("400", last(ask(in, out, "programmer trigger p1 resume")));
            expect("402", last(ask(in, out, "programmer cancel_instruction p1 99")));
            expect("200 ", last(ask(in, out, "programmer delete p1")));
            expect("450 ", last(ask(in, out, "programmer list")));
        }
    }

    @Test
    void deployQueueRunsAndRemovesAProgrammer() throws Exception {
        try (Socket s = connect()) {
            BufferedReader in = open(s);
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            expect("450 ", last(ask(in, out, "deploy_queue list")));
            List<String> missing = ask(in, out, "deploy_queue add nosuch");
            assertTrue(missing.get(0).startsWith("451"), missing.toString());
            expect("200 ", last(ask(in, out, "programmer create q1 task1 route1")));
            expect("200 ", last(ask(in, out, "deploy_queue add q1")));
            // a programmer is queued once only
            expect("501 ", last(ask(in, out, "deploy_queue add q1")));
            List<String> list = ask(in, out, "deploy_queue list");
            assertTrue(list.get(0).startsWith("130") && list.get(0).contains("\"progName\":\"q1\""), list.toString());
            expect("200 ", last(ask(in, out, "deploy_queue delete q1")));
            expect("450 ", last(ask(in, out, "deploy_queue list")));
            expect("450 ", last(ask(in, out, "programmer list")));
        }
    }

    @Test
    void ppSessionSetsAndReadsParameters() throws Exception {
        // the pp words run at the top access level (FilteredCommand: 7); the local host gets 5 by default.
        // An access file giving this host level 7 is loaded for the test and the default one afterwards.
        try (Socket admin = connect()) {
            BufferedReader in = open(admin);
            PrintWriter out = new PrintWriter(admin.getOutputStream(), true);
            expect("420", last(ask(in, out, "pp sessions")));
            expect("200", last(ask(in, out, "access load pp-access.txt")));
        }
        try (Socket s = connect()) {
            BufferedReader in = open(s);
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            // no lock held yet: the session cannot open
            expect("408 ", last(ask(in, out, "pp open s1 testdim.xml")));
            // the session works under the lock named after the session's project ("TODO" without one)
            expect("200", last(ask(in, out, "pp lock TODO cmdint")));
            expect("200", last(ask(in, out, "pp open s1 testdim.xml")));
            expect("200", last(ask(in, out, "pp create s1 TESTDIM 1.00")));
            assertEquals("315 RampRate=0x3", last(ask(in, out, "pp get s1 RampRate")).trim());
            expect("200", last(ask(in, out, "pp set s1 RampRate 7")));
            assertEquals("315 RampRate=0x7", last(ask(in, out, "pp get s1 RampRate")).trim());
            // the parameter dump: an XML snippet between 343 and 344 with the parameter's current value
            List<String> dump = ask(in, out, "pp dump s1 RampRate");
            assertTrue(dump.get(0).startsWith("343") && last(dump).startsWith("344"), dump.toString());
            assertTrue(dump.stream().anyMatch(l -> l.startsWith("347") && l.contains("Name=\"RampRate\"")
                    && l.contains("CurrentValue=\"0x7\"")), dump.toString());
            // memory dump of the session's image: nine 199 rows (addresses, unit bytes, flags ...)
            List<String> mem = ask(in, out, "pp mem mem s1 20");
            assertEquals(9, mem.size(), mem.toString());
            assertTrue(mem.get(0).startsWith("199") && mem.get(0).contains("--------|20|"), mem.toString());
            // a name the specification does not define gets the bad-parameter reply
            expect("460", last(ask(in, out, "pp set s1 NoSuchParam 1")));
            expect("200", last(ask(in, out, "pp end s1")));
            expect("408", last(ask(in, out, "pp get s1 RampRate")));
            expect("200", last(ask(in, out, "pp unlock TODO")));
            expect("200", last(ask(in, out, "access load default-access.txt")));
        }
    }
}
