package listings;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import support.Program;

/**
 * The network listings as a client reads them (TREE and TREEXMLDETAIL on the program's command port, a
 * cni network at the interface stand-in): trigger groups and enable variables are listed with the level
 * last seen on the bus.
 */
class ListingsTest {
    private static Program program;
    private static CniStandIn cni;
    /**
     * Lets the network be opened only once, by whichever session comes first.
     */
    private static boolean networkUp;

    @BeforeAll
    static void start() throws Exception {
        // the stand-in leaves the identify attributes it does not know unanswered: wait less for them
        program = Program.start("response-delay=1000", "network.retries=0");
        cni = new CniStandIn(0).start();
        cni.addUnit(0x0C, "DIMDN8", "2.10");
    }

    @AfterAll
    static void stop() {
        cni.close();
        program.close();
    }

    /**
     * Synchronized so two sessions cannot both find networkUp false and open the network twice.
     */
    private static synchronized GatewayClient session() throws Exception {
        GatewayClient s = program.session(60000);
        if (!networkUp) {
            s.openNetwork("P", 254, cni, false);
            networkUp = true;
        }
        // Every new session selects project P; opening the network happens only in the first one.
        s.last("project use P");
        return s;
    }

    /** Polls the listing until a line of it contains the text. */
    private static boolean listed(GatewayClient s, String command, String text) throws Exception {
        List<String> lines = List.of();
        // Up to 300 polls at 100 ms each, about 30 seconds, for the bus report to reach the
        // listing.
        for (int i = 0; i < 300; i++) {
            lines = command.startsWith("treexml") ? s.snippet(command) : s.ask(command);
            // Removes the "347-" prefixes at line starts so the expected text can run across
            // several listing lines.
            if (String.join("\n", lines).replaceAll("(?m)^347-", "").contains(text)) {
                return true;
            }
            Thread.sleep(100);
        }
        // On failure, prints the last listing to show what was there instead.
        System.out.println(lines);
        return false;
    }

    @Test
    void triggerGroupIsListedWithItsLevel() throws Exception {
        try (GatewayClient s = session()) {
            s.expect("200", "trigger event //P/254/202/5 3 force");
            // The reported level goes to group 6, not to the triggered group 5, so the listed
            // level can only come from the bus report.
            cni.reportLevel(0x0C, 0xCA, 6, 255);
            assertTrue(listed(s, "tree //P/254", "//P/254/202/6 ($6) level=255"));
        }
    }

    @Test
    void enableVariableIsListedWithItsLevel() throws Exception {
        try (GatewayClient s = session()) {
            s.expect("200", "enable set //P/254/203/6 32 force");
            cni.reportLevel(0x0C, 0xCB, 5, 128);
            assertTrue(listed(s, "treexmldetail //P/254", "<Address>5</Address>\n   <Level>128</Level>"));
        }
    }
}
