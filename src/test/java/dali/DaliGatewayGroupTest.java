package dali;

import static dali.DaliSessionJobsTest.client;
import static dali.DaliSessionJobsTest.gateway;
import static dali.DaliSessionJobsTest.openProject;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.GatewayClient;

/**
 * The lazy "dali gateway" group (DaliGatewayCommandSet) on the SQL-based project of
 * DaliSessionJobsTest: a gateway command sent to the gateway stand-in, the group's project
 * database queries, and the debug word that lists the gateway unit's custom properties.
 */
class DaliGatewayGroupTest {
    private static boolean networkOpen;

    @BeforeAll
    static void start() throws Exception {
        DaliSessionJobsTest.start();
    }

    @AfterAll
    static void stop() throws Exception {
        DaliSessionJobsTest.stop();
    }

    private static synchronized void openNetwork() throws Exception {
        openProject();
        if (!networkOpen) {
            client.expect("200", "net open 254");
            client.sync("DALS", 254);
            networkOpen = true;
        }
    }

    @Test
    void factoryResetReachesTheGateway() throws Exception {
        openNetwork();
        assertTrue(client.last("dali recall_max //DALS/254/p/16 A 5").startsWith("200"));
        assertEquals(254, gateway.getLevel(0, 5));
        // the lazy "gateway" group: a gateway command (device type 00, command 01), no line argument
        List<String> reset = client.ask("dali gateway factory_reset //DALS/254/p/16");
        assertTrue(reset.get(reset.size() - 1).startsWith("200"), reset.toString());
        assertTrue(reset.stream().anyMatch(l -> l.contains("GATEWAY_FACTORY_RESET status=SUCCESS")), reset.toString());
        // the gateway stand-in reset its devices
        assertEquals(0, gateway.getLevel(0, 5));
    }

    @Test
    void shortMapReadsTheTableOfTheLineAsked() throws Exception {
        openNetwork();
        // line A's object-id to short-address table starts at 7040 ($1B80), line B's at 7104 ($1BC0)
        assertEquals("120-Address$=1B80", client.ask("dali gateway short_map //DALS/254/p/16 A").get(0));
        assertEquals("120-Address$=1BC0", client.ask("dali gateway short_map //DALS/254/p/16 B").get(0));
    }

    @Test
    void gatewayListAndNacSummaryComeFromTheProjectDatabase() throws Exception {
        openProject();
        // the "gateway" group's database queries: the SYS_DAL2 unit 16 of network 254
        List<String> list = client.ask("dali gateway list");
        assertTrue(list.get(list.size() - 1).startsWith("200"), list.toString());
        assertTrue(list.get(0).startsWith("130") && list.get(0).contains("\"unitAddress\":16,\"networkNumber\":254"), list.toString());
        List<String> nac = client.ask("dali gateway nac_summary_list 254");
        assertTrue(nac.get(nac.size() - 1).startsWith("200"), nac.toString());
        assertTrue(nac.get(0).startsWith("130") && nac.get(0).contains("\"gatewayUnitAddress\":16"), nac.toString());
        client.expect("450", "dali gateway nac_summary_list 253");
    }

    @Test
    void projectCustomListsTheGatewayUnitsCustomProperties() throws Exception {
        openNetwork();
        // a custom property on the gateway's unit in the project database
        client.expect("200", "dbaddsafe //DALS/254/p/16 CustomProperties");
        client.expect("200", "dbaddsafe //DALS/254/p/16/CustomProperties CustomProperty Colour");
        client.expect("200", "dbsetsafe //DALS/254/p/16/CustomProperties/CustomProperty[1]/Name Colour");
        client.expect("200", "dbsetsafe //DALS/254/p/16/CustomProperties/CustomProperty[1]/Value Blue");
        // the debug word needs the top access level: an access file giving it to this host, and a
        // new connection that gets it
        client.expect("420", "dali gateway project_custom //DALS/254/p/16 A");
        client.expect("200", "access load dali-access.txt");
        try (GatewayClient s = DaliSessionJobsTest.program.session(20000)) {
            assertEquals(List.of("200 OK."), s.ask("project use DALS"));
            assertEquals(List.of("100-====", "100-Colour=Blue", "100 ===="),
                    s.ask("dali gateway project_custom //DALS/254/p/16 A"));
        }
    }
}
