package units;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import unnamed.CommandServer;
import unnamed.GlobalConfig;

/**
 * Unit programming against a unit the interface stand-in reports: a pp session loads the unit's
 * parameters over the bus, writes one back to the unit and reads it again in a new session; the
 * programmer queue's test instruction; idle pp locks are dropped by the lock manager's cleanup.
 */
class UnitsProgrammingStandInTest {
    private static int port;
    private static CniStandIn cni;
    private static final String UNIT = "//PPT/254/p/12";

    private static Socket socket;
    private static BufferedReader in;
    private static PrintWriter out;

    @BeforeAll
    static void startServer() throws Exception {
        File dir = Files.createTempDirectory("gateway-units-pp").toFile();
        System.setProperty("CGATE_LOGS_HOME", dir.getAbsolutePath() + File.separator);
        File tagDir = new File(dir, "tag");
        assertTrue(tagDir.mkdirs());
        Files.writeString(new File(dir, "pp-access.txt").toPath(),
                "remote 127.0.0.1 Max\nremote localhost Max\nremote 0:0:0:0:0:0:0:1 Max\n");
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        GlobalConfig.instance.setValueOrStore("config-path", dir.getAbsolutePath(), null);
        // the shipped unit catalogue and specifications (the README copies this folder to run/unitspec):
        // the catalogue names the DIMDN8's specification dimdn8.xml (RampRate, one byte at 0x28)
        File unitspec = new File("src/main/resources/unitspec").getAbsoluteFile();
        GlobalConfig.instance.setValueOrStore("unitcatalog.directory", unitspec.getPath(), null);
        GlobalConfig.instance.setValueOrStore("pp.spec-base-directory", unitspec.getPath() + File.separator, null);
        GlobalConfig.instance.setValueOrStore("project.default.dir", tagDir.getAbsolutePath() + "/", null);
        GlobalConfig.instance.setValueOrStore("command-port", Integer.toString(port), null);
        GlobalConfig.instance.setValueOrStore("command-local-address", "127.0.0.1", null);
        // the stand-in leaves the identify attributes it does not know unanswered: wait less for them
        GlobalConfig.instance.setValueOrStore("response-delay", "1000", null);
        GlobalConfig.instance.setValueOrStore("network.retries", "0", null);
        Thread t = new Thread(new CommandServer(false), "CommandServer");
        t.setDaemon(true);
        t.start();
        cni = new CniStandIn(0).start();
        cni.addUnit(0x0C, "DIMDN8", "2.10");
        connect();
        // the pp words run at access level 7; the local host gets 5 by default
        assertTrue(last("access load pp-access.txt").startsWith("200"));
        connect();
        assertTrue(last("project new PPT").startsWith("200"));
        assertTrue(last("project use PPT").startsWith("200"));
        assertTrue(last("net create 254 cni " + cni.getAddress()).startsWith("200"));
        assertTrue(last("net open 254").startsWith("200"));
        assertTrue(last("net sync 254").startsWith("200"));
    }

    @AfterAll
    static void stopStandIn() throws Exception {
        if (socket != null) {
            socket.close();
        }
        if (cni != null) {
            cni.close();
        }
    }

    private static List<String> ask(String line) throws Exception {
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

    private static String last(String line) throws Exception {
        List<String> lines = ask(line);
        return lines.get(lines.size() - 1);
    }

    private static void expect(String prefix, String line) throws Exception {
        List<String> lines = ask(line);
        assertTrue(lines.get(lines.size() - 1).startsWith(prefix), line + " -> " + lines);
    }

    /** A new client session (its access level is set when it connects). */
    private static void connect() throws Exception {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        for (int i = 0; i < 50 && socket == null; i++) {
            try {
                socket = new Socket("127.0.0.1", port);
            } catch (java.net.ConnectException e) {
                Thread.sleep(100);
            }
        }
        socket.setSoTimeout(120000);
        in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        out = new PrintWriter(socket.getOutputStream(), true);
        assertTrue(in.readLine().startsWith("201 "));
    }

    @Test
    void ppSessionReadsAndWritesAUnitParameterThroughTheInterface() throws Exception {
        // the session works under the lock its create command names ("TODO": no client sets a
        // "project" property)
        expect("200", "pp lock TODO " + UNIT);
        expect("200", "pp open s1 dimdn8.xml");
        // the unit's memory (all clear at the stand-in) is read over the bus
        expect("200", "pp load s1 " + UNIT + " all");
        assertTrue(cni.getReceived().stream().anyMatch(l -> l.contains("0C001A28")), cni.getReceived().toString());
        assertEquals("315 RampRate=0x0", last("pp get s1 RampRate").trim());
        expect("460", "pp get s1 NoSuchParam");
        expect("200", "pp set s1 RampRate 7");
        expect("200", "pp save s1 " + UNIT);
        // the unit got the store of 07 at 0x28
        assertTrue(cni.getReceived().stream().anyMatch(l -> l.matches(".*0C00A.28..07.*")), cni.getReceived().toString());
        expect("200", "pp end s1");
        // a new session reads the value back from the unit
        long recalls = cni.getReceived().stream().filter(l -> l.contains("0C001A28")).count();
        expect("200", "pp open s2 dimdn8.xml");
        expect("200", "pp load s2 " + UNIT + " all");
        assertTrue(cni.getReceived().stream().filter(l -> l.contains("0C001A28")).count() > recalls,
                cni.getReceived().toString());
        assertEquals("315 RampRate=0x7", last("pp get s2 RampRate").trim());
        expect("200", "pp end s2");
        expect("200", "pp unlock TODO");
    }

    @Test
    void programmerTakesATestInstruction() throws Exception {
        expect("200", "programmer create t1 task1 route1");
        List<String> added = ask("programmer test t1 hello there");
        assertTrue(added.get(added.size() - 1).startsWith("200 ") && added.get(added.size() - 1).contains("id: "), added.toString());
        List<String> status = ask("programmer status t1");
        // the instruction waits in the programmer's queue
        assertTrue(status.get(0).startsWith("130") && status.get(0).contains("\"queueCount\":1"), status.toString());
        expect("200", "programmer delete t1");
    }

    @Test
    void idleLockIsDroppedByTheCleanup() throws Exception {
        expect("200", "pp lock idle1 " + UNIT);
        // the same name is refused while the lock stands
        expect("425", "pp lock idle1 " + UNIT);
        // the lock was last used more than 15 minutes ago: the next cleanup pass drops it
        Class<?> manager = Class.forName("unnamed.PpLockManager");
        Method getLocks = manager.getDeclaredMethod("getLocks");
        getLocks.setAccessible(true);
        Hashtable<?, ?> locks = (Hashtable<?, ?>) getLocks.invoke(null);
        Object entry = locks.get("idle1");
        assertNotNull(entry);
        Field lastUsed = entry.getClass().getDeclaredField("lastUsed");
        lastUsed.setAccessible(true);
        lastUsed.set(entry, Long.valueOf(System.currentTimeMillis() - 16 * 60 * 1000L));
        entry = null;
        // a pass runs once a minute; an interrupt cuts the wait short
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("PPLockManager")) {
                t.interrupt();
            }
        }
        for (int i = 0; i < 100 && locks.containsKey("idle1"); i++) {
            Thread.sleep(100);
        }
        // the unit can be locked again under the old name
        expect("200", "pp lock idle1 " + UNIT);
        expect("200", "pp unlock idle1");
    }
}
