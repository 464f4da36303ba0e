package fixa;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import unnamed.CommandDispatcher;
import unnamed.DoCommand;
import unnamed.GlobalConfig;
import unnamed.NetworkXmlCommand;
import unnamed.ShowNetworkCommand;

/**
 * A scene master unit's second application is made when the unit is read (TREE on the command server,
 * a cni network at the interface stand-in). Still on its own start and a test-written catalogue line: the
 * shipped catalogue has no scene master unit type yet.
 */
class SceneMasterListingTest {
    private static int port;
    private static CniStandIn cni;
    private static boolean networkUp;

    @BeforeAll
    static void startServer() throws Exception {
        File dir = GatewayClient.workDir("cgate-fixa");
        GatewayClient.tagDir(dir);
        // the catalogue extension: unit type SCNMST is a scene master unit
        Files.writeString(new File(dir, "extunit.spe").toPath(), "SCNMST 1.00 9.99 CBusSceneMasterUnit 0 0 9\n");
        // the shipped application catalogue (applications.xml, in unitspec/ or beside it)
        File apps = new File("src/main/resources/unitspec/applications.xml").getAbsoluteFile();
        GlobalConfig.instance.setValueOrStore("application.catalog.directory",
                (apps.exists() ? apps.getParentFile() : new File("src/main/resources").getAbsoluteFile()).getPath(), null);
        GlobalConfig.instance.setValueOrStore("response-delay", "1000", null);
        GlobalConfig.instance.setValueOrStore("network.retries", "0", null);
        // the words CGate.main registers with the dispatcher
        CommandDispatcher.register("do", new DoCommand());
        CommandDispatcher.register("tree", new ShowNetworkCommand());
        CommandDispatcher.register("treexmldetail", new NetworkXmlCommand());
        port = GatewayClient.startServer(dir);
        cni = new CniStandIn(0).start();
        cni.addUnit(0x0C, "DIMDN8", "2.10");
        // the scene master's applications (parameters 21, 22): lighting, 56, and temperature, 25
        cni.addUnit(0x0D, "SCNMST", "1.00").setParameter(0x0D, 0x21, 0x38).setParameter(0x0D, 0x22, 0x19);
    }

    @AfterAll
    static void stopStandIn() {
        if (cni != null) {
            cni.close();
        }
    }

    private static synchronized GatewayClient session() throws Exception {
        GatewayClient s = new GatewayClient(port, 60000);
        if (!networkUp) {
            s.openNetwork("P", 254, cni, false);
            networkUp = true;
        }
        s.last("project use P");
        return s;
    }

    /** Polls the listing until a line of it contains the text. */
    private static boolean listed(GatewayClient s, String command, String text) throws Exception {
        List<String> lines = List.of();
        for (int i = 0; i < 50; i++) {
            lines = command.startsWith("treexml") ? s.snippet(command) : s.ask(command);
            if (String.join("\n", lines).replaceAll("(?m)^347-", "").contains(text)) {
                return true;
            }
            Thread.sleep(100);
        }
        System.out.println(lines);
        return false;
    }

    @Test
    void sceneMasterReadMakesItsSecondApplication() throws Exception {
        try (GatewayClient s = session()) {
            s.expect("200", "net sync 254");
            // the unit's full read (its Sync method) reads its group addresses
            s.expect("202", "do //P/254/p/13 Sync");
            assertTrue(listed(s, "tree //P/254", " Application 25 ($19)"));
        }
    }
}
