package units;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.GatewayClient;
import unnamed.GlobalConfig;

/**
 * The unit programming groups as a client reaches them: the command server CGate starts, its
 * dispatcher's lazy "pp" and "programmer" entries, answered with their reply codes.
 */
class UnitsCommandServerTest {
    private static int port;

    @BeforeAll
    static void startServer() throws Exception {
        File dir = GatewayClient.workDir("cgate-units");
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
        GatewayClient.writeAccess(dir, "pp-access.txt", "Max");
        GatewayClient.writeAccess(dir, "default-access.txt", "Program");
        GlobalConfig.instance.setValueOrStore("pp.spec-base-directory", dir.getAbsolutePath() + File.separator, null);
        port = GatewayClient.startServer(dir);
    }

    private static String last(List<String> lines) {
        return lines.get(lines.size() - 1);
    }

    @Test
    void programmerCreateListStatusDelete() throws Exception {
        try (GatewayClient s = new GatewayClient(port, 15000)) {
            s.expect("450 ", "programmer list");
            s.expect("200 ", "programmer create p1 task1 route1");
            List<String> list = s.ask("programmer list");
            assertTrue(list.get(0).startsWith("130") && list.get(0).contains("p1"), list.toString());
            assertTrue(last(list).startsWith("200"), list.toString());
            assertTrue(s.ask("programmer status p1").get(0).startsWith("130"));
            s.expect("4", "programmer status nosuch");
            // a started programmer with nothing to do; resume is refused (it is not paused); no instruction 99
            s.expect("200", "programmer trigger p1 start");
            s.expect("400", "programmer trigger p1 resume");
            s.expect("402", "programmer cancel_instruction p1 99");
            s.expect("200 ", "programmer delete p1");
            s.expect("450 ", "programmer list");
        }
    }

    @Test
    void deployQueueRunsAndRemovesAProgrammer() throws Exception {
        try (GatewayClient s = new GatewayClient(port, 15000)) {
            s.expect("450 ", "deploy_queue list");
            List<String> missing = s.ask("deploy_queue add nosuch");
            assertTrue(missing.get(0).startsWith("451"), missing.toString());
            s.expect("200 ", "programmer create q1 task1 route1");
            s.expect("200 ", "deploy_queue add q1");
            // a programmer is queued once only
            s.expect("501 ", "deploy_queue add q1");
            List<String> list = s.ask("deploy_queue list");
            assertTrue(list.get(0).startsWith("130") && list.get(0).contains("\"progName\":\"q1\""), list.toString());
            s.expect("200 ", "deploy_queue delete q1");
            s.expect("450 ", "deploy_queue list");
            s.expect("450 ", "programmer list");
        }
    }

    @Test
    void ppSessionSetsAndReadsParameters() throws Exception {
        // the pp words run at the top access level (FilteredCommand: 7); the local host gets 5 by default.
        // An access file giving this host level 7 is loaded for the test and the default one afterwards.
        try (GatewayClient s = new GatewayClient(port, 15000)) {
            s.expect("420", "pp sessions");
            s.expect("200", "access load pp-access.txt");
        }
        try (GatewayClient s = new GatewayClient(port, 15000)) {
            // no lock held yet: the session cannot open
            s.expect("408 ", "pp open s1 testdim.xml");
            // the session works under the lock named after the session's project ("TODO" without one)
            s.expect("200", "pp lock TODO cmdint");
            s.expect("200", "pp open s1 testdim.xml");
            s.expect("200", "pp create s1 TESTDIM 1.00");
            assertEquals("315 RampRate=0x3", s.last("pp get s1 RampRate").trim());
            s.expect("200", "pp set s1 RampRate 7");
            assertEquals("315 RampRate=0x7", s.last("pp get s1 RampRate").trim());
            // the parameter dump: an XML snippet between 343 and 344 with the parameter's current value
            List<String> dump = s.ask("pp dump s1 RampRate");
            assertTrue(dump.get(0).startsWith("343") && last(dump).startsWith("344"), dump.toString());
            assertTrue(dump.stream().anyMatch(l -> l.startsWith("347") && l.contains("Name=\"RampRate\"")
                    && l.contains("CurrentValue=\"0x7\"")), dump.toString());
            // memory dump of the session's image: nine 199 rows (addresses, unit bytes, flags ...)
            List<String> mem = s.ask("pp mem mem s1 20");
            assertEquals(9, mem.size(), mem.toString());
            assertTrue(mem.get(0).startsWith("199") && mem.get(0).contains("--------|20|"), mem.toString());
            // a name the specification does not define gets the bad-parameter reply
            s.expect("460", "pp set s1 NoSuchParam 1");
            s.expect("200", "pp end s1");
            s.expect("408", "pp get s1 RampRate");
            s.expect("200", "pp unlock TODO");
            s.expect("200", "access load default-access.txt");
        }
    }
}
