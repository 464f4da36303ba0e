package dali;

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
import stubs.cni.DaliGatewayStandIn;
import unnamed.CommandServer;
import unnamed.ComponentLoader;
import unnamed.GlobalConfig;

/**
 * The DALI session and catalogue words on an SQL-based project: a project whose network points at
 * the interface stand-in (with the DALI gateway stand-in at unit 16) and whose database holds the
 * gateway's unit, saved and turned into its SQLite file, loaded again; then the catalogue reloaded
 * from the project, a session created, parameters set, saved to the gateway unit's rows, and loaded
 * back into a new session. (Session new/set/save/load/end work on the project database only; they
 * send nothing to the gateway.)
 */
class DaliSessionJobsTest {
    static int port;
    private static CniStandIn cni;
    static DaliGatewayStandIn gateway;
    private static Socket socket;
    private static BufferedReader in;
    private static PrintWriter out;

    @BeforeAll
    static void startServer() throws Exception {
        File dir = Files.createTempDirectory("cgate-dali-session").toFile();
        System.setProperty("CGATE_LOGS_HOME", dir.getAbsolutePath() + File.separator);
        File tagDir = new File(dir, "tag");
        assertTrue(tagDir.mkdirs());
        File user = new File(dir, "Dali Catalogue");
        for (String d : new String[] { "devices", "channels", "params" }) {
            assertTrue(new File(user, d).mkdirs());
        }
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        GlobalConfig.instance.setValueOrStore("config-path", dir.getAbsolutePath(), null);
        GlobalConfig.instance.setValueOrStore("project.default.dir", tagDir.getAbsolutePath() + "/", null);
        GlobalConfig.instance.setValueOrStore("unitcatalog.directory",
                Paths.get("src/main/resources/unitspec").toAbsolutePath().toString(), null);
        GlobalConfig.instance.setValueOrStore("dali.catalogue.dir.sys",
                Paths.get("src/main/resources/dali_catalogue").toAbsolutePath() + "/", null);
        GlobalConfig.instance.setValueOrStore("dali.catalogue.dir.user", user.getAbsolutePath() + "/", null);
        GlobalConfig.instance.setValueOrStore("command-port", Integer.toString(port), null);
        GlobalConfig.instance.setValueOrStore("command-local-address", "127.0.0.1", null);
        GlobalConfig.instance.setValueOrStore("response-delay", "1000", null);
        GlobalConfig.instance.setValueOrStore("network.retries", "0", null);
        Thread t = new Thread(new CommandServer(false), "CommandServer");
        t.setDaemon(true);
        t.start();
        // the tag manager (db* words)
        new ComponentLoader().run();
        cni = new CniStandIn(0).start();
        gateway = new DaliGatewayStandIn().addDevice(0, 5);
        cni.addDaliGateway(0x10, gateway);
    }

    @AfterAll
    static void stop() throws Exception {
        if (socket != null) {
            socket.close();
        }
        if (cni != null) {
            cni.close();
        }
    }

    /** Sends one line; returns every reply line up to the final one (code followed by a space). */
    static List<String> ask(String line) throws Exception {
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

    static String last(String line) throws Exception {
        List<String> lines = ask(line);
        return lines.get(lines.size() - 1);
    }

    static void expect(String code, String line) throws Exception {
        List<String> lines = ask(line);
        assertTrue(lines.get(lines.size() - 1).startsWith(code), line + " -> " + lines);
    }

    /**
     * Once per class: the project with the gateway unit, as an SQL-based project, and the DALI
     * catalogue reloaded from it.
     */
    static synchronized void openProject() throws Exception {
        if (socket != null) {
            return;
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
        expect("200", "project new DALS");
        expect("200", "project use DALS");
        expect("200", "dbcreate");
        expect("301", "dbcreatenet 254 Net254 cni " + cni.getAddress());
        // the gateway's unit in the project database (what session save/load address: a SYS_DAL2 unit
        // with firmware version and catalogue number)
        expect("301", "dbaddsafe //DALS/254 Unit 16 CDG1");
        expect("200", "dbsetsafe //DALS/254/p/16/UnitType SYS_DAL2");
        expect("200", "dbsetsafe //DALS/254/p/16/UnitName DALI2");
        expect("200", "dbsetsafe //DALS/254/p/16/FirmwareVersion 1.00");
        expect("200", "dbsetsafe //DALS/254/p/16/CatalogNumber DALI2");
        expect("200", "project save DALS");
        expect("200", "project close DALS");
        expect("200", "transform xml_to_sql DALS DALS");
        expect("200", "project load DALS");
        expect("200", "project use DALS");
        expect("200", "dali catalog reload");
    }

    @Test
    void sessionExtractsFromAndDeploysToTheGateway() throws Exception {
        openProject();
        // the project's network at the interface stand-in; the sync makes unit 16 the DALI gateway
        expect("200", "net open 254");
        expect("200", "net sync 254");
        expect("200", "dali recall_max //DALS/254/p/16 A 5");
        expect("200", "dali session new X1");
        // the DALI line and every extended parameter (page reads of the gateway's memory) read into the
        // session: the device at short address 5 (known, its parameters, lamp on, serial number, LED curve)
        List<String> full = ask("dali session extract X1 //DALS/254/p/16 A FULL");
        assertTrue(full.get(full.size() - 1).startsWith("200"), full.toString());
        assertTrue(full.contains("126-progress: 100%"), full.toString());
        String ecg = "/cdg/lines[1]/ecgs[shortAddress=5]";
        assertEquals("120-true", ask("dali session get X1 " + ecg + "/isKnown").get(1));
        assertEquals("120-254", ask("dali session get X1 " + ecg + "/commonParams102/maximumLevel").get(1));
        assertEquals("120-4", ask("dali session get X1 " + ecg + "/commonReadOnlyParams102/statusBitmask8").get(1));
        assertEquals("120-false", ask("dali session get X1 /cdg/lines[1]/ecgs[shortAddress=6]/isKnown").get(1));
        assertEquals("120-{\"gtin\":" + DaliGatewayStandIn.GTIN + ",\"serial\":1005}", ask("dali session get X1 " + ecg + "/gtinSerial").get(1));
        // device parameters changed in the session and deployed: the device's maximum level is now 200,
        // its (LED driver's) dimming curve linear
        expect("200", "dali session set X1 " + ecg + "/commonParams102/maximumLevel 200");
        assertEquals("120-\"LOGARITHMIC\"", ask("dali session get X1 " + ecg + "/ledParams207/dimmCurve").get(1));
        expect("200", "dali session set X1 " + ecg + "/ledParams207/dimmCurve \"\\\"LINEAR\\\"\"");
        List<String> deploy = ask("dali session deploy X1 //DALS/254/p/16 A DALI_ONLY");
        assertTrue(deploy.get(deploy.size() - 1).startsWith("200"), deploy.toString());
        expect("200", "dali recall_max //DALS/254/p/16 A 5");
        assertEquals(200, gateway.getLevel(0, 5));
        assertEquals(1, gateway.getDimmingCurve(0, 5));
        // an extended parameter changed in the session and deployed: it lands in the gateway's memory
        expect("200", "dali session set X1 /cdg/extParams/proxy/deviceID/id 9");
        expect("200", "dali session deploy X1 //DALS/254/p/16 A EXT_ONLY");
        assertEquals("[120-Address=$22C, 120 $09]", ask("dali error_reporting device_id //DALS/254/p/16").toString());
        expect("200", "dali session end X1");
    }

    @Test
    void catalogueListsAndDescribesTheReloadedDevices() throws Exception {
        openProject();
        List<String> list = ask("dali catalog list");
        assertTrue(list.get(list.size() - 1).startsWith("200"), list.toString());
        assertTrue(list.stream().anyMatch(l -> l.startsWith("130") && l.contains("GENERIC_DT6_SINGLE")), list.toString());
        List<String> spec = ask("dali catalog get_spec GENERIC_DT6_SINGLE");
        assertTrue(spec.get(spec.size() - 1).startsWith("200"), spec.toString());
        assertTrue(spec.get(0).startsWith("100") && spec.get(0).contains("DT6_CHANNEL"), spec.toString());
        expect("501", "dali catalog get_spec NO_SUCH_DEVICE");
    }

    @Test
    void sessionIsCreatedSetSavedAndLoadedBack() throws Exception {
        openProject();
        String path = "/catalog/dbParams/PARAM_COMMON_NAME/value";
        expect("200", "dali session new S1");
        List<String> sessions = ask("dali session list");
        assertTrue(sessions.stream().anyMatch(l -> l.startsWith("130") && l.contains("\"name\":\"S1\"")), sessions.toString());
        List<String> set = ask("dali session set S1 " + path + " \"\\\"Hall\\\"\"");
        assertTrue(set.get(set.size() - 1).startsWith("200"), set.toString());
        // a gateway extended parameter of the session's catalogue (stored as JSON with the session)
        String ext = "/catalog/extParams/proxy/deviceID/id";
        expect("200", "dali session set S1 " + ext + " 7");
        // a catalogue device on line A, named
        String added = ask("dali session catalog_device_add S1 GENERIC_DT6_SINGLE A").get(0);
        String device = "/oids[@name='" + added.substring(added.indexOf("created: ") + 9, added.indexOf(" with")) + "']";
        assertEquals("120-0", ask("dali session get S1 " + device + "/lineId").get(1));
        expect("200", "dali session set S1 " + device + "/dbParams/PARAM_COMMON_NAME/value \"\\\"Lamp\\\"\"");
        expect("200", "dali session save S1 //DALS/254/p/16");
        expect("200", "dali session end S1");
        expect("200", "dali session new S2");
        expect("200", "dali session load S2 //DALS/254/p/16");
        List<String> get = ask("dali session get S2 " + path);
        assertTrue(get.get(get.size() - 1).startsWith("200"), get.toString());
        assertEquals("\"Hall\"", get.get(1).substring(4), get.toString());
        List<String> getExt = ask("dali session get S2 " + ext);
        assertTrue(getExt.get(getExt.size() - 1).startsWith("200"), getExt.toString());
        assertEquals("7", getExt.get(1).substring(4), getExt.toString());
        // the device comes back (as a new instance, with its own session OID) on line A, with its name
        List<String> lamp = ask("dali session multiget S2 /oids/*[dbParams/PARAM_COMMON_NAME/value='Lamp']/lineId");
        assertEquals("[120-0, 200 OK.]", lamp.toString());
        expect("200", "dali session end S2");
        expect("501", "dali session end S2");
    }
}
