package units;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import support.Program;

/**
 * Units on a network as a client reaches them: a cni network at the interface stand-in, the unit it
 * reports created as the class the shipped catalogue names, a unit parameter set, the unit in the tree.
 */
class UnitsNetworkJobsTest {
    private static Program program;
    private static CniStandIn cni;

    @BeforeAll
    static void start() throws Exception {
        // the stand-in leaves the identify attributes it does not know unanswered: wait less for them
        program = Program.start("response-delay=1000", "network.retries=0");
        cni = new CniStandIn(0).start();
        cni.addUnit(0x0C, "DIMDN8", "2.10");
    }

    @AfterAll
    static void stop() {
        program.close();
        cni.close();
    }

    @Test
    void reportedUnitIsCreatedAsItsCatalogueClass() throws Exception {
        try (GatewayClient client = program.session(120000)) {
            client.openNetwork("UNA", 254, cni, true);
            String unit = "//UNA/254/p/12";
            String type = client.last("get " + unit + " Type");
            assertTrue(type.startsWith("300 ") && type.contains("Type=DIMDN8"), type);
            // MainsPresent is a parameter of the DIN output units only: the unit is of its catalogue class
            String mains = client.last("get " + unit + " MainsPresent");
            assertTrue(mains.startsWith("300 ") && mains.contains("MainsPresent="), mains);

            // a unit parameter is set and read back; the network tree lists the unit with its type
            assertTrue(client.last("set " + unit + " PSyncTime 600").startsWith("200"));
            String sync = client.last("get " + unit + " PSyncTime");
            assertTrue(sync.startsWith("300 ") && sync.contains("PSyncTime=600"), sync);
            List<String> tree = client.ask("tree //UNA/254");
            // The tree reply always ends with the line "320 -end-".
            assertEquals("320 -end-", tree.get(tree.size() - 1));
            assertTrue(tree.stream().anyMatch(l -> l.contains("DIMDN8")), tree.toString());
        }
    }
}
