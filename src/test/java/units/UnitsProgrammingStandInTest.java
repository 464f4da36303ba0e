package units;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import support.GatewayClient;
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

    private static GatewayClient client;

    @BeforeAll
    static void startServer() throws Exception {
        File dir = GatewayClient.workDir("gateway-units-pp");
        GatewayClient.tagDir(dir);
        GatewayClient.writeAccess(dir, "pp-access.txt", "Max");
        // the shipped unit catalogue and specifications (the README copies this folder to run/unitspec):
        // the catalogue names the DIMDN8's specification dimdn8.xml (RampRate, one byte at 0x28)
        File unitspec = GatewayClient.shippedUnitCatalogue();
        GlobalConfig.instance.setValueOrStore("pp.spec-base-directory", unitspec.getPath() + File.separator, null);
        // the stand-in leaves the identify attributes it does not know unanswered: wait less for them
        GlobalConfig.instance.setValueOrStore("response-delay", "1000", null);
        GlobalConfig.instance.setValueOrStore("network.retries", "0", null);
        port = GatewayClient.startServer(dir);
        cni = new CniStandIn(0).start();
        cni.addUnit(0x0C, "DIMDN8", "2.10");
        connect();
        // the pp words run at access level 7; the local host gets 5 by default
        assertTrue(client.last("access load pp-access.txt").startsWith("200"));
        connect();
        client.openNetwork("PPT", 254, cni, true);
    }

    @AfterAll
    static void stopStandIn() throws Exception {
        if (client != null) {
            client.close();
        }
        if (cni != null) {
            cni.close();
        }
    }

    /** A new client session (its access level is set when it connects). */
    private static void connect() throws Exception {
        client = GatewayClient.renew(client, port, 120000);
    }

    @Test
    void ppSessionReadsAndWritesAUnitParameterThroughTheInterface() throws Exception {
        // the session works under the lock its create command names ("TODO": no client sets a
        // "project" property)
        client.expect("200", "pp lock TODO " + UNIT);
        client.expect("200", "pp open s1 dimdn8.xml");
        // the unit's memory (all clear at the stand-in) is read over the bus
        client.expect("200", "pp load s1 " + UNIT + " all");
        assertTrue(cni.getReceived().stream().anyMatch(l -> l.contains("0C001A28")), cni.getReceived().toString());
        assertEquals("315 RampRate=0x0", client.last("pp get s1 RampRate").trim());
        client.expect("460", "pp get s1 NoSuchParam");
        client.expect("200", "pp set s1 RampRate 7");
        client.expect("200", "pp save s1 " + UNIT);
        // the unit got the store of 07 at 0x28
        assertTrue(cni.getReceived().stream().anyMatch(l -> l.matches(".*0C00A.28..07.*")), cni.getReceived().toString());
        client.expect("200", "pp end s1");
        // a new session reads the value back from the unit
        long recalls = cni.getReceived().stream().filter(l -> l.contains("0C001A28")).count();
        client.expect("200", "pp open s2 dimdn8.xml");
        client.expect("200", "pp load s2 " + UNIT + " all");
        assertTrue(cni.getReceived().stream().filter(l -> l.contains("0C001A28")).count() > recalls,
                cni.getReceived().toString());
        assertEquals("315 RampRate=0x7", client.last("pp get s2 RampRate").trim());
        client.expect("200", "pp end s2");
        client.expect("200", "pp unlock TODO");
    }

    @Test
    void programmerTakesATestInstruction() throws Exception {
        client.expect("200", "programmer create t1 task1 route1");
        List<String> added = client.ask("programmer test t1 hello there");
        assertTrue(added.get(added.size() - 1).startsWith("200 ") && added.get(added.size() - 1).contains("id: "), added.toString());
        List<String> status = client.ask("programmer status t1");
        // the instruction waits in the programmer's queue
        assertTrue(status.get(0).startsWith("130") && status.get(0).contains("\"queueCount\":1"), status.toString());
        client.expect("200", "programmer delete t1");
    }

    @Test
    void idleLockIsDroppedByTheCleanup() throws Exception {
        client.expect("200", "pp lock idle1 " + UNIT);
        // the same name is refused while the lock stands
        client.expect("425", "pp lock idle1 " + UNIT);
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
        client.expect("200", "pp lock idle1 " + UNIT);
        client.expect("200", "pp unlock idle1");
    }
}
