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

import com.brinono.cgate.CGateManager;

import unnamed.CGateThreadGroup;
import unnamed.CommandServer;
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

    @Test
    @Order(4)
    void accessListRefusesUnlistedHost() throws Exception {
        try (Socket s = connect(commandPort)) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            in.readLine();
            List<String> list = send(out, in, "access list");
            assertTrue(list.stream().anyMatch(l -> l.startsWith("135") && l.contains("127.0.0.1")), list.toString());
            assertTrue(last(send(out, in, "access add remote 192.0.2.7 operate")).startsWith("200"));
            // drop every entry that lets this host in; the remote entry for another host stays
            int lines = send(out, in, "access list").size();
            for (int i = 0; i < lines - 1; i++) {
                send(out, in, "access delete 1");
            }
            List<String> left = send(out, in, "access list");
            assertTrue(left.stream().allMatch(l -> l.contains("192.0.2.7")), left.toString());
        }
        try (Socket s = connect(commandPort)) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            assertTrue(in.readLine().startsWith("421"));
        }
    }
}
