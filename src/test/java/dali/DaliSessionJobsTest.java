package dali;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import stubs.cni.DaliGatewayStandIn;
import support.GatewayClient;
import support.Program;

/**
 * The DALI session and catalogue words on an SQL-based project: a project whose network points at
 * the interface stand-in (with the DALI gateway stand-in at unit 16) and whose database holds the
 * gateway's unit, saved and turned into its SQLite file, loaded again; then the catalogue reloaded
 * from the project, a session created, parameters set, saved to the gateway unit's rows, and loaded
 * back into a new session. (Session new/set/save/load/end work on the project database only; they
 * send nothing to the gateway.)
 */
class DaliSessionJobsTest {
    static Program program;
    private static CniStandIn cni;
    static DaliGatewayStandIn gateway;
    /** the session of the tests, made by openProject */
    static GatewayClient client;

    @BeforeAll
    static void start() throws Exception {
        // the stand-in leaves the identify attributes it does not know unanswered: wait less for them
        program = Program.prepare("response-delay=1000", "network.retries=0")
                .write("config/dali-access.txt", "remote 127.0.0.1 Max\n").start();
        cni = new CniStandIn(0).start();
        gateway = new DaliGatewayStandIn().addDevice(0, 5);
        cni.addDaliGateway(0x10, gateway);
    }

    @AfterAll
    static void stop() throws Exception {
        if (client != null) {
            client.close();
            client = null; // DaliGatewayGroupTest starts and uses this class's program too: a later start opens anew
        }
        cni.close();
        program.close();
    }

    /**
     * Once per class: the project with the gateway unit, as an SQL-based project, and the DALI
     * catalogue reloaded from it.
     */
    static synchronized void openProject() throws Exception {
        if (client != null) {
            return;
        }
        client = program.session(120000);
        client.expect("200", "project new DALS");
        client.expect("200", "project use DALS");
        client.expect("200", "dbcreate");
        client.expect("301", "dbcreatenet 254 Net254 cni " + cni.getAddress());
        // the gateway's unit in the project database (what session save/load address: a SYS_DAL2 unit
        // with firmware version and catalogue number)
        client.expect("301", "dbaddsafe //DALS/254 Unit 16 CDG1");
        client.expect("200", "dbsetsafe //DALS/254/p/16/UnitType SYS_DAL2");
        client.expect("200", "dbsetsafe //DALS/254/p/16/UnitName DALI2");
        client.expect("200", "dbsetsafe //DALS/254/p/16/FirmwareVersion 1.00");
        client.expect("200", "dbsetsafe //DALS/254/p/16/CatalogNumber DALI2");
        client.expect("200", "project save DALS");
        client.expect("200", "project close DALS");
        client.expect("200", "transform xml_to_sql DALS DALS");
        client.expect("200", "project load DALS");
        client.expect("200", "project use DALS");
        client.expect("200", "dali catalog reload");
    }

    @Test
    void sessionExtractsFromAndDeploysToTheGateway() throws Exception {
        openProject();
        // the project's network at the interface stand-in; the sync makes unit 16 the DALI gateway
        client.expect("200", "net open 254");
        client.sync("DALS", 254);
        client.expect("200", "dali recall_max //DALS/254/p/16 A 5");
        client.expect("200", "dali session new X1");
        // the DALI line and every extended parameter (page reads of the gateway's memory) read into the
        // session: the device at short address 5 (known, its parameters, lamp on, serial number, LED curve)
        List<String> full = client.ask("dali session extract X1 //DALS/254/p/16 A FULL");
        assertTrue(full.get(full.size() - 1).startsWith("200"), full.toString());
        assertTrue(full.contains("126-progress: 100%"), full.toString());
        String ecg = "/cdg/lines[1]/ecgs[shortAddress=5]";
        assertEquals("120-true", client.ask("dali session get X1 " + ecg + "/isKnown").get(1));
        assertEquals("120-254", client.ask("dali session get X1 " + ecg + "/commonParams102/maximumLevel").get(1));
        assertEquals("120-4", client.ask("dali session get X1 " + ecg + "/commonReadOnlyParams102/statusBitmask8").get(1));
        assertEquals("120-false", client.ask("dali session get X1 /cdg/lines[1]/ecgs[shortAddress=6]/isKnown").get(1));
        assertEquals("120-{\"gtin\":" + DaliGatewayStandIn.GTIN + ",\"serial\":1005}", client.ask("dali session get X1 " + ecg + "/gtinSerial").get(1));
        // device parameters changed in the session and deployed: the device's maximum level is now 200,
        // its (LED driver's) dimming curve linear
        client.expect("200", "dali session set X1 " + ecg + "/commonParams102/maximumLevel 200");
        assertEquals("120-\"LOGARITHMIC\"", client.ask("dali session get X1 " + ecg + "/ledParams207/dimmCurve").get(1));
        client.expect("200", "dali session set X1 " + ecg + "/ledParams207/dimmCurve \"\\\"LINEAR\\\"\"");
        List<String> deploy = client.ask("dali session deploy X1 //DALS/254/p/16 A DALI_ONLY");
        assertTrue(deploy.get(deploy.size() - 1).startsWith("200"), deploy.toString());
        client.expect("200", "dali recall_max //DALS/254/p/16 A 5");
        assertEquals(200, gateway.getLevel(0, 5));
        assertEquals(1, gateway.getDimmingCurve(0, 5));
        // an extended parameter changed in the session and deployed: it lands in the gateway's memory
        client.expect("200", "dali session set X1 /cdg/extParams/proxy/deviceID/id 9");
        client.expect("200", "dali session deploy X1 //DALS/254/p/16 A EXT_ONLY");
        assertEquals("[120-Address=$22C, 120 $09]", client.ask("dali error_reporting device_id //DALS/254/p/16").toString());
        client.expect("200", "dali session end X1");
    }

    @Test
    void pendingBrokenDeviceMaskIsReadBackFromTheParameterMap() throws Exception {
        openProject();
        String flag = "/cdg/extParams/proxy/brokenDeviceDefinitionMask/batteryDurationFailure";
        client.expect("200", "dali session new M1");
        client.expect("200", "dali session set M1 " + flag + " true");
        // the models written into the parameter map's pending values, then read back from it
        client.expect("200", "dali session get M1 func:writeParamsToMemory(/cdg/extParams/proxy)");
        client.expect("200", "dali session get M1 func:loadParamsFromMemory(/cdg/extParams/proxy)");
        assertEquals("120-true", client.ask("dali session get M1 " + flag).get(1));
        client.expect("200", "dali session end M1");
    }

    @Test
    void catalogueListsAndDescribesTheReloadedDevices() throws Exception {
        openProject();
        List<String> list = client.ask("dali catalog list");
        assertTrue(list.get(list.size() - 1).startsWith("200"), list.toString());
        assertTrue(list.stream().anyMatch(l -> l.startsWith("130") && l.contains("GENERIC_DT6_SINGLE")), list.toString());
        List<String> spec = client.ask("dali catalog get_spec GENERIC_DT6_SINGLE");
        assertTrue(spec.get(spec.size() - 1).startsWith("200"), spec.toString());
        assertTrue(spec.get(0).startsWith("100") && spec.get(0).contains("DT6_CHANNEL"), spec.toString());
        client.expect("501", "dali catalog get_spec NO_SUCH_DEVICE");
    }

    @Test
    void sessionIsCreatedSetSavedAndLoadedBack() throws Exception {
        openProject();
        String path = "/catalog/dbParams/PARAM_COMMON_NAME/value";
        client.expect("200", "dali session new S1");
        List<String> sessions = client.ask("dali session list");
        assertTrue(sessions.stream().anyMatch(l -> l.startsWith("130") && l.contains("\"name\":\"S1\"")), sessions.toString());
        List<String> set = client.ask("dali session set S1 " + path + " \"\\\"Hall\\\"\"");
        assertTrue(set.get(set.size() - 1).startsWith("200"), set.toString());
        // a gateway extended parameter of the session's catalogue (stored as JSON with the session)
        String ext = "/catalog/extParams/proxy/deviceID/id";
        client.expect("200", "dali session set S1 " + ext + " 7");
        // a catalogue device on line A, named
        String added = client.ask("dali session catalog_device_add S1 GENERIC_DT6_SINGLE A").get(0);
        String device = "/oids[@name='" + added.substring(added.indexOf("created: ") + 9, added.indexOf(" with")) + "']";
        assertEquals("120-0", client.ask("dali session get S1 " + device + "/lineId").get(1));
        client.expect("200", "dali session set S1 " + device + "/dbParams/PARAM_COMMON_NAME/value \"\\\"Lamp\\\"\"");
        client.expect("200", "dali session save S1 //DALS/254/p/16");
        client.expect("200", "dali session end S1");
        client.expect("200", "dali session new S2");
        client.expect("200", "dali session load S2 //DALS/254/p/16");
        List<String> get = client.ask("dali session get S2 " + path);
        assertTrue(get.get(get.size() - 1).startsWith("200"), get.toString());
        assertEquals("\"Hall\"", get.get(1).substring(4), get.toString());
        List<String> getExt = client.ask("dali session get S2 " + ext);
        assertTrue(getExt.get(getExt.size() - 1).startsWith("200"), getExt.toString());
        assertEquals("7", getExt.get(1).substring(4), getExt.toString());
        // the device comes back (as a new instance, with its own session OID) on line A, with its name
        List<String> lamp = client.ask("dali session multiget S2 /oids/*[dbParams/PARAM_COMMON_NAME/value='Lamp']/lineId");
        assertEquals("[120-0, 200 OK.]", lamp.toString());
        client.expect("200", "dali session end S2");
        client.expect("501", "dali session end S2");
    }
}
