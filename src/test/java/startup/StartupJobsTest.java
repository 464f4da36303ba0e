package startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.function.Predicate;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import support.GatewayClient;
import support.Program;

/** The start part's jobs through the program's command, event and load-change ports (started as the README starts it). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartupJobsTest {
    private static Program program;
    private static File dir;

    @BeforeAll
    static void start() throws Exception {
        // macro-path is relative to the program folder; runScriptAndStopIt writes its scripts into
        // dir/macros.
        program = Program.start("macro-path=macros");
        dir = program.dir;
    }

    @AfterAll
    static void stop() {
        program.close();
    }

    @Test
    @Order(0)
    void greetingNoopUnknownWordAndQuit() throws Exception {
        // the session's constructor reads the 201 greeting
        try (GatewayClient s = open()) {
            // The trailing space matches only a final reply line.
            s.expect("200 ", "noop");
            s.expect("400 ", "no_such_word");
            s.expect("204", "quit");
            // the server closes the session after quit
            assertNull(s.in.readLine());
        }
    }

    /**
     * Retries while the port is not up yet; reads then give up after 10 s.
     */
    private static Socket connect(int port) throws Exception {
        Socket s = GatewayClient.connect(port);
        s.setSoTimeout(10000);
        return s;
    }

    private static String last(List<String> reply) {
        return reply.get(reply.size() - 1);
    }

    @Test
    @Order(1)
    void sessionWords() throws Exception {
        try (GatewayClient s = open()) {
            // 210 is a login without user and password, 211 a logout, and 422 unknown credentials.
            assertTrue(s.last("login").startsWith("210 "));
            assertTrue(s.last("oid").startsWith("301 OID="));
            assertTrue(s.last("session_id").startsWith("300 sessionID=cmd"));
            assertTrue(s.last("apiver").startsWith("138"));
            // the gateway's own attributes, refreshed by their handlers on each read
            for (String a : new String[] {"State", "CGateState", "PortDevices", "EventFileSize", "HostAddress", "HostName",
                    "Identity", "JvmArgs", "MaxMemory", "FreeMemory", "TotalMemory", "UsedMemory"}) {
                String r = s.last("get cgate " + a);
                assertTrue(r.startsWith("300 cgate: " + a + "="), r);
            }
            assertTrue(s.last("logout").startsWith("211 "));
            assertTrue(s.last("login nobody nothing").startsWith("422"));
        }
    }

    @Test
    @Order(2)
    void fileGroup() throws Exception {
        try (GatewayClient s = open()) {
            assertTrue(s.last("file mkdir d1").startsWith("200"));
            assertTrue(new File(dir, "d1").isDirectory());
            String data = Base64.getEncoder().encodeToString("hello".getBytes(StandardCharsets.US_ASCII));
            // The upload is a heredoc: the data lines follow, and the END line sent below closes
            // it and draws the reply.
            s.out.print("file upload d1/a.txt <<END\r\n" + data + "\r\n");
            assertTrue(s.last("END").startsWith("200"));
            assertEquals("hello", new String(Files.readAllBytes(new File(dir, "d1/a.txt").toPath()), StandardCharsets.US_ASCII));
            // The expected MD5 of the five uploaded bytes.
            assertTrue(s.last("file md5 d1/a.txt").endsWith("MD5Hash=5d41402abc4b2a76b9719d911017c592"));
            List<String> down = s.ask("file download d1/a.txt");
            // A download is framed by a 345 line and a 346 line, with the data lines between them.
            assertTrue(down.get(0).startsWith("345") && last(down).startsWith("346"), down.toString());
            StringBuilder b64 = new StringBuilder();
            // substring(4) strips the "NNN-" prefix of each data line.
            down.subList(1, down.size() - 1).forEach(l -> b64.append(l.substring(4)));
            // The MIME decoder skips characters outside the Base64 alphabet, so joined lines
            // decode as one block.
            assertEquals("hello", new String(Base64.getMimeDecoder().decode(b64.toString()), StandardCharsets.US_ASCII));
            List<String> listing = s.ask("file dir d1");
            assertTrue(listing.stream().anyMatch(l -> l.contains("a.txt")), listing.toString());
            assertTrue(s.last("file delete d1/a.txt").startsWith("200"));
            assertTrue(!new File(dir, "d1/a.txt").exists());
            // A path that leaves the program folder is refused with 408.
            assertTrue(s.last("file md5 ../x").startsWith("408"));
        }
    }

    @Test
    @Order(3)
    void eventAndLoadChangePorts() throws Exception {
        // Both ports are connected before any session, so the events that follow are sent to them.
        try (Socket events = connect(program.eventPort); Socket loads = connect(program.loadChangePort)) {
            BufferedReader ev = new BufferedReader(new InputStreamReader(events.getInputStream(), StandardCharsets.UTF_8));
            BufferedReader lc = new BufferedReader(new InputStreamReader(loads.getInputStream(), StandardCharsets.UTF_8));
            // Opening a command session itself raises an 803 event; the noop only gives the
            // session something to do.
            assertTrue(seen(events, ev, "noop", l -> l.contains(" 803 ") && l.contains("opened command interface")));
            // A broadcast event reaches the load-change port as the bare text.
            assertTrue(seen(loads, lc, "broadcast_event test hello", "broadcast_event test hello"::equals));
        }
    }

    /**
     * Opens sessions, each sending the line, until the port's reader shows a wanted line (up to 60 s): a port
     * takes its client a moment after the connect, and what comes before is not sent to it.
     */
    private static boolean seen(Socket port, BufferedReader in, String line, Predicate<String> wanted) throws Exception {
        // Each read waits at most 1 s, so a quiet port returns control and the next session is
        // opened.
        port.setSoTimeout(1000);
        for (int i = 0; i < 60; i++) {
            try (GatewayClient s = open()) {
                assertTrue(s.last(line).startsWith("200"));
            }
            try {
                for (String l = in.readLine(); l != null; l = in.readLine()) {
                    if (wanted.test(l)) {
                        return true;
                    }
                }
            } catch (SocketTimeoutException e) {
                // nothing more yet: the next session
            }
        }
        return false;
    }

    private static GatewayClient open() throws Exception {
        return program.session(10000);
    }

    /** Reads lines until one starts with (or, for events, contains) the given text. */
    private static boolean readUntil(GatewayClient c, String text) throws Exception {
        for (String l = c.in.readLine(); l != null; l = c.in.readLine()) {
            // Event lines carry a prefix, so for them the text is matched after a space.
            if (l.startsWith(text) || l.contains(" " + text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    @Order(4)
    void helpLockEventsAndExit() throws Exception {
        try (GatewayClient c = open()) {
            List<String> help = c.ask("help");
            assertTrue(last(help).startsWith("101"), help.toString());
            // "?" must answer exactly like help.
            assertEquals(help, c.ask("?"));
            List<String> lockHelp = c.ask("help lock");
            assertTrue(lockHelp.size() > 1 && lockHelp.get(0).contains("LOCK <object>"), lockHelp.toString());
            c.expect("225", "lock cmdint");
            // A second lock of the same object is refused with 425, even from the session that
            // holds it.
            c.expect("425", "lock cmdint");
            c.expect("226", "unlock cmdint");
            c.expect("200", "event on");
            // the session now shows events: the 703 line and the 200 reply come in either order
            c.send("broadcast_event test words");
            boolean event = false;
            boolean ok = false;
            // This ends only when both lines are seen; a missing line fails on the 10 s read
            // timeout.
            while (!(event && ok)) {
                String l = c.in.readLine();
                event |= l.contains(" 703 ") && l.contains("test words");
                ok |= l.startsWith("200");
            }
            c.send("events e0s0c0");
            // readUntil skips any event line that still arrives before the 200.
            assertTrue(readUntil(c, "200"));
            c.expect("400", "event");
            c.expect("204", "exit");
            // exit closes the session, as quit does.
            assertEquals(null, c.in.readLine());
        }
    }

    @Test
    @Order(5)
    void runScriptAndStopIt() throws Exception {
        File macros = new File(dir, "macros");
        macros.mkdirs();
        // Two commands and a comment line give two 112 lines; the comment is not run.
        Files.write(new File(macros, "ok.txt").toPath(), "noop\n# comment\nnoop\n".getBytes(StandardCharsets.US_ASCII));
        // An unknown word in the middle makes the whole run answer 410.
        Files.write(new File(macros, "bad.txt").toPath(), "noop\nno_such_word\nnoop\n".getBytes(StandardCharsets.US_ASCII));
        // long enough that its echo fills the socket while the client does not read
        StringBuilder big = new StringBuilder();
        // Each line is 5 + 4000 + 1 = 4006 bytes; 3000 lines make about 12 MB, far more than the
        // socket buffers hold.
        String pad = "x".repeat(4000);
        for (int i = 0; i < 3000; i++) {
            big.append("noop ").append(pad).append('\n');
        }
        Files.write(new File(macros, "big.txt").toPath(), big.toString().getBytes(StandardCharsets.US_ASCII));
        try (GatewayClient c = open()) {
            List<String> ok = c.ask("run ok.txt");
            assertTrue(ok.get(0).startsWith("110"), ok.toString());
            assertEquals(2, ok.stream().filter(l -> l.startsWith("112")).count(), ok.toString());
            assertTrue(ok.stream().anyMatch(l -> l.startsWith("111")), ok.toString());
            assertTrue(last(ok).startsWith("200"), ok.toString());
            c.expect("410", "run bad.txt");
            // A missing script and a path outside the macro folder both answer 413.
            c.expect("413", "run no_such_script.txt");
            c.expect("413", "run ../outside.txt");
            c.expect("408", "stop nothing");

            // The "&[big]" prefix runs the job in the background with id "big", and its reply
            // lines are tagged "[big]".
            c.send("&[big] run big.txt");
            // the job takes its id when its thread starts, before the script's 110 line; a stop before that answers 408
            assertTrue(readUntil(c, "[big] 110"));
            // The stop is sent only after the 110 line, when the job is sure to have its id.
            c.send("stop big");
            assertTrue(readUntil(c, "[big] 207"));
        }
    }

    @Test
    @Order(6)
    void loginLevelsJpythonAndShutdownConfirmRefused() throws Exception {
        try (GatewayClient c = open()) {
            c.expect("400", "confirm");
            // Before any login jpython is refused for access level (420); after the Debug login
            // the level check passes and it answers 408.
            c.expect("420", "jpython 1+1");
            c.expect("200", "access add user tester secret debug");
            c.expect("200", "access add user viewer seen operate");
            c.expect("211 Access level set to: Debug", "login tester secret");
            c.expect("408", "jpython 1+1");
            c.expect("408", "=1+1");
            // shutdown asks for a confirm; a confirm from a level below the shutdown level is refused
            c.expect("600", "shutdown");
            c.expect("211 Access level set to: Operate", "login viewer seen");
            c.expect("420", "confirm");
            // The refused confirm leaves the program running and the session usable.
            c.expect("200", "noop");
        }
    }

    @Test
    @Order(7)
    void loneVerboseMarkerIsRefusedAndTheSessionGoesOn() throws Exception {
        try (GatewayClient c = open()) {
            c.expect("400", "*");
            c.expect("200", "noop");
        }
    }

    @Test
    @Order(8)
    void eventFileSizeIsTheEventLogsSize() throws Exception {
        File log = new File(dir, "logs/event.log");
        try (GatewayClient c = open()) {
            // The size is read both before and after, because the request itself adds to the log.
            // Both are whole kB: 5000 bytes gives 4.
            long before = log.length() / 1024;
            String r = c.last("get cgate EventFileSize");
            long after = log.length() / 1024;
            // This relies on the earlier tests having written at least 1024 bytes of events.
            assertTrue(before > 0, "event log " + log.length() + " bytes");
            assertTrue(r.matches("300 cgate: EventFileSize=\\d+ kBytes"), r);
            long kb = Long.parseLong(r.substring(r.indexOf('=') + 1, r.indexOf(" kBytes")));
            assertTrue(kb >= before && kb <= after, r + " for " + before + ".." + after + " kBytes");
        }
    }

    @Test
    @Order(9)
    void accessListRefusesUnlistedHostAndLoadsSavedList() throws Exception {
        try (GatewayClient c = open()) {
            List<String> list = c.ask("access list");
            assertTrue(list.stream().anyMatch(l -> l.startsWith("135") && l.contains("127.0.0.1")), list.toString());
            // The list is saved while it still lets this host in; the access load below brings it
            // back.
            c.expect("200", "access save");
            c.expect("200", "access add remote 192.0.2.7 operate");
            // drop every entry that lets this host in; the remote entry for another host stays
            int lines = c.ask("access list").size();
            for (int i = 0; i < lines - 1; i++) {
                c.ask("access delete 1");
            }
            List<String> left = c.ask("access list");
            assertTrue(left.stream().allMatch(l -> l.contains("192.0.2.7")), left.toString());
            try (Socket s = connect(program.port)) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                // A host the list does not let in gets 421 where the greeting would be. The
                // session that is already open stays.
                assertTrue(in.readLine().startsWith("421"));
            }
            // the saved list lets this host in again
            c.expect("200", "access load");
            try (GatewayClient again = open()) {
                assertTrue(again.last("noop").startsWith("200"));
            }
        }
    }
}
