package startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.brinono.cgate.CGate;
import com.brinono.cgate.CGateManager;

import unnamed.CGateThreadGroup;
import unnamed.CommandDispatcher;
import unnamed.CommandServer;
import unnamed.GetParameterCommand;
import unnamed.GlobalConfig;

/**
 * The start part's jobs through the running command server, started as CGate.main starts it
 * (command server thread, CGateManager with its event and load-change ports), on free loopback ports.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartupJobsTest {
    private static int commandPort;
    private static int eventPort;
    private static int loadChangePort;
    private static File dir;

    private static int freePort() throws Exception {
        try (ServerSocket probe = new ServerSocket(0)) {
            return probe.getLocalPort();
        }
    }

    @BeforeAll
    static void start() throws Exception {
        dir = Files.createTempDirectory("cgate-jobs").toFile();
        System.setProperty("CGATE_LOGS_HOME", dir.getAbsolutePath() + File.separator);
        commandPort = freePort();
        eventPort = freePort();
        loadChangePort = freePort();
        GlobalConfig c = GlobalConfig.instance;
        c.setValueOrStore("config-path", dir.getAbsolutePath(), null);
        c.setValueOrStore("file.base", dir.getAbsolutePath(), null);
        c.setValueOrStore("macro-path", new File(dir, "macros").getAbsolutePath(), null);
        c.setValueOrStore("command-local-address", "127.0.0.1", null);
        c.setValueOrStore("command-port", Integer.toString(commandPort), null);
        c.setValueOrStore("event-port", Integer.toString(eventPort), null);
        c.setValueOrStore("load-change-port", Integer.toString(loadChangePort), null);
        c.setValueOrStore("use-config-change-port", "no", null);
        Thread t = new Thread(new CommandServer(false), "CommandServer");
        t.setDaemon(true);
        t.start();
        CGateManager m = new CGateManager();
        m.threadGroup = new CGateThreadGroup("test");
        CGate.manager = m;
        CommandDispatcher.register("get", new GetParameterCommand());
        m.initialize();
        m.startServices();
        m.startListeners();
    }

    private static Socket connect(int port) throws Exception {
        for (int i = 0; i < 50; i++) {
            try {
                Socket s = new Socket("127.0.0.1", port);
                s.setSoTimeout(10000);
                return s;
            } catch (java.net.ConnectException e) {
                Thread.sleep(100);
            }
        }
        throw new java.net.ConnectException("port " + port);
    }

    /** Sends one line and reads the reply lines up to the final one ("NNN text", not "NNN-text"). */
    private static List<String> send(PrintWriter out, BufferedReader in, String line) throws Exception {
        out.print(line + "\r\n");
        out.flush();
        List<String> reply = new ArrayList<>();
        String r;
        do {
            r = in.readLine();
            reply.add(r);
        } while (r != null && r.length() > 3 && r.charAt(3) == '-');
        return reply;
    }

    private static String last(List<String> reply) {
        return reply.get(reply.size() - 1);
    }

    @Test
    @Order(1)
    void sessionWords() throws Exception {
        try (Socket s = connect(commandPort)) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            assertTrue(in.readLine().startsWith("201 "));
            assertTrue(last(send(out, in, "login")).startsWith("210 "));
            assertTrue(last(send(out, in, "oid")).startsWith("301 OID="));
            assertTrue(last(send(out, in, "session_id")).startsWith("300 sessionID=cmd"));
            assertTrue(last(send(out, in, "apiver")).startsWith("138"));
            // the gateway's own attributes, refreshed by their handlers on each read
            for (String a : new String[] {"State", "CGateState", "PortDevices", "EventFileSize", "HostAddress", "HostName",
                    "Identity", "JvmArgs", "MaxMemory", "FreeMemory", "TotalMemory", "UsedMemory"}) {
                String r = last(send(out, in, "get cgate " + a));
                assertTrue(r.startsWith("300 cgate: " + a + "="), r);
            }
            assertTrue(last(send(out, in, "logout")).startsWith("211 "));
            assertTrue(last(send(out, in, "login nobody nothing")).startsWith("422"));
        }
    }

    @Test
    @Order(2)
    void fileGroup() throws Exception {
        try (Socket s = connect(commandPort)) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            in.readLine();
            assertTrue(last(send(out, in, "file mkdir d1")).startsWith("200"));
            assertTrue(new File(dir, "d1").isDirectory());
            String data = Base64.getEncoder().encodeToString("hello".getBytes(StandardCharsets.US_ASCII));
            out.print("file upload d1/a.txt <<END\r\n" + data + "\r\n");
            assertTrue(last(send(out, in, "END")).startsWith("200"));
            assertEquals("hello", new String(Files.readAllBytes(new File(dir, "d1/a.txt").toPath()), StandardCharsets.US_ASCII));
            assertTrue(last(send(out, in, "file md5 d1/a.txt")).endsWith("MD5Hash=5d41402abc4b2a76b9719d911017c592"));
            List<String> down = send(out, in, "file download d1/a.txt");
            assertTrue(down.get(0).startsWith("345") && last(down).startsWith("346"), down.toString());
            StringBuilder b64 = new StringBuilder();
            down.subList(1, down.size() - 1).forEach(l -> b64.append(l.substring(4)));
            assertEquals("hello", new String(Base64.getMimeDecoder().decode(b64.toString()), StandardCharsets.US_ASCII));
            List<String> listing = send(out, in, "file dir d1");
            assertTrue(listing.stream().anyMatch(l -> l.contains("a.txt")), listing.toString());
            assertTrue(last(send(out, in, "file delete d1/a.txt")).startsWith("200"));
            assertTrue(!new File(dir, "d1/a.txt").exists());
            assertTrue(last(send(out, in, "file md5 ../x")).startsWith("408"));
        }
    }

    @Test
    @Order(3)
    void eventAndLoadChangePorts() throws Exception {
        try (Socket events = connect(eventPort); Socket loads = connect(loadChangePort)) {
            BufferedReader ev = new BufferedReader(new InputStreamReader(events.getInputStream(), StandardCharsets.UTF_8));
            BufferedReader lc = new BufferedReader(new InputStreamReader(loads.getInputStream(), StandardCharsets.UTF_8));
            Thread.sleep(500);
            try (Socket s = connect(commandPort)) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                PrintWriter out = new PrintWriter(s.getOutputStream(), true);
                in.readLine();
                assertTrue(last(send(out, in, "broadcast_event test hello")).startsWith("200"));
            }
            boolean opened = false;
            for (String l = ev.readLine(); l != null && !opened; l = ev.readLine()) {
                opened = l.contains(" 803 ") && l.contains("opened command interface");
            }
            assertTrue(opened);
            assertEquals("broadcast_event test hello", lc.readLine());
        }
    }

    private static Session open() throws Exception {
        Session c = new Session(connect(commandPort));
        assertTrue(c.in.readLine().startsWith("201 "));
        return c;
    }

    /** One client session on the command port. */
    private static final class Session implements AutoCloseable {
        final Socket s;
        final BufferedReader in;
        final PrintWriter out;

        Session(Socket s) throws Exception {
            this.s = s;
            in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            out = new PrintWriter(s.getOutputStream(), true);
        }

        List<String> send(String line) throws Exception {
            return StartupJobsTest.send(out, in, line);
        }

        String last(String line) throws Exception {
            return StartupJobsTest.last(send(line));
        }

        /** Sends the line and checks the final reply line starts with the given code (and text). */
        void expect(String line, String start) throws Exception {
            List<String> reply = send(line);
            assertTrue(StartupJobsTest.last(reply).startsWith(start), line + " -> " + reply);
        }

        /** Reads lines until one starts with (or, for events, contains) the given text. */
        boolean readUntil(String text) throws Exception {
            for (String l = in.readLine(); l != null; l = in.readLine()) {
                if (l.startsWith(text) || l.contains(" " + text)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void close() throws Exception {
            s.close();
        }
    }

    @Test
    @Order(4)
    void helpLockEventsAndExit() throws Exception {
        try (Session c = open()) {
            List<String> help = c.send("help");
            assertTrue(last(help).startsWith("101"), help.toString());
            assertEquals(help, c.send("?"));
            List<String> lockHelp = c.send("help lock");
            assertTrue(lockHelp.size() > 1 && lockHelp.get(0).contains("LOCK <object>"), lockHelp.toString());
            c.expect("lock cmdint", "225");
            c.expect("lock cmdint", "425");
            c.expect("unlock cmdint", "226");
            c.expect("event on", "200");
            // the session now shows events: the 703 line and the 200 reply come in either order
            c.out.print("broadcast_event test words\r\n");
            c.out.flush();
            boolean event = false;
            boolean ok = false;
            while (!(event && ok)) {
                String l = c.in.readLine();
                event |= l.contains(" 703 ") && l.contains("test words");
                ok |= l.startsWith("200");
            }
            c.out.print("events e0s0c0\r\n");
            c.out.flush();
            assertTrue(c.readUntil("200"));
            c.expect("event", "400");
            c.expect("exit", "204");
            assertEquals(null, c.in.readLine());
        }
    }

    @Test
    @Order(5)
    void runScriptAndStopIt() throws Exception {
        File macros = new File(dir, "macros");
        macros.mkdirs();
        Files.write(new File(macros, "ok.txt").toPath(), "noop\n# comment\nnoop\n".getBytes(StandardCharsets.US_ASCII));
        Files.write(new File(macros, "bad.txt").toPath(), "noop\nno_such_word\nnoop\n".getBytes(StandardCharsets.US_ASCII));
        // long enough that its echo fills the socket while the client does not read
        StringBuilder big = new StringBuilder();
        String pad = "x".repeat(4000);
        for (int i = 0; i < 3000; i++) {
            big.append("noop ").append(pad).append('\n');
        }
        Files.write(new File(macros, "big.txt").toPath(), big.toString().getBytes(StandardCharsets.US_ASCII));
        try (Session c = open()) {
            List<String> ok = c.send("run ok.txt");
            assertTrue(ok.get(0).startsWith("110"), ok.toString());
            assertEquals(2, ok.stream().filter(l -> l.startsWith("112")).count(), ok.toString());
            assertTrue(ok.stream().anyMatch(l -> l.startsWith("111")), ok.toString());
            assertTrue(last(ok).startsWith("200"), ok.toString());
            c.expect("run bad.txt", "410");
            c.expect("run no_such_script.txt", "413");
            c.expect("run ../outside.txt", "413");
            c.expect("stop nothing", "408");

            c.out.print("&[big] run big.txt\r\n");
            c.out.flush();
            Thread.sleep(1000);
            c.out.print("stop big\r\n");
            c.out.flush();
            assertTrue(c.readUntil("[big] 207"));
        }
    }

    @Test
    @Order(6)
    void loginLevelsJpythonAndShutdownConfirmRefused() throws Exception {
        try (Session c = open()) {
            c.expect("confirm", "400");
            c.expect("jpython 1+1", "420");
            c.expect("access add user tester secret debug", "200");
            c.expect("access add user viewer seen operate", "200");
            c.expect("login tester secret", "211 Access level set to: Debug");
            c.expect("jpython 1+1", "408");
            c.expect("=1+1", "408");
            // shutdown asks for a confirm; a confirm from a level below the shutdown level is refused
            c.expect("shutdown", "600");
            c.expect("login viewer seen", "211 Access level set to: Operate");
            c.expect("confirm", "420");
            c.expect("noop", "200");
        }
    }

    @Test
    @Order(9)
    void accessListRefusesUnlistedHostAndLoadsSavedList() throws Exception {
        try (Session c = open()) {
            List<String> list = c.send("access list");
            assertTrue(list.stream().anyMatch(l -> l.startsWith("135") && l.contains("127.0.0.1")), list.toString());
            c.expect("access save", "200");
            c.expect("access add remote 192.0.2.7 operate", "200");
            // drop every entry that lets this host in; the remote entry for another host stays
            int lines = c.send("access list").size();
            for (int i = 0; i < lines - 1; i++) {
                c.send("access delete 1");
            }
            List<String> left = c.send("access list");
            assertTrue(left.stream().allMatch(l -> l.contains("192.0.2.7")), left.toString());
            try (Socket s = connect(commandPort)) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                assertTrue(in.readLine().startsWith("421"));
            }
            // the saved list lets this host in again
            c.expect("access load", "200");
            try (Session again = open()) {
                assertTrue(again.last("noop").startsWith("200"));
            }
        }
    }
}
