package handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import support.Program;

/**
 * The later line's command words joined into the program (dbrenamenet in the tag manager,
 * obreset in the config group), driven through the command port of the program as the README starts it.
 */
class JoinedCommandsTest {
    private static Program program;
    private static CniStandIn cni;

    @BeforeAll
    static void start() throws Exception {
        program = Program.prepare().start();
        cni = new CniStandIn(0).start();
    }

    @AfterAll
    static void stop() {
        // Each close is guarded because start may have failed part way, leaving a field null.
        if (cni != null) {
            cni.close();
        }
        if (program != null) {
            program.close();
        }
    }

    /** dbrenamenet renumbers the network in the project's tag database and saves the database file. */
    @Test
    void dbrenamenetRenumbersTheNetworkAndSavesTheDatabase() throws Exception {
        try (GatewayClient c = program.session(20000)) {
            c.tagProject("REN", cni.getAddress());
            // An absolute file URI makes dbsave and dbload name the same file whatever the
            // program's working directory is.
            String url = new File(program.dir.getAbsoluteFile(), "REN-db.xml").toURI().toString();
            c.expect("200", "dbsave " + url);
            assertEquals("200 OK.", c.last("dbrenamenet 254 251"));
            // the new number is found at once, and in the saved file
            List<String> group = c.ask("dbget //REN/251/56/1");
            assertTrue(group.stream().anyMatch(l -> l.contains("/TagName=Kitchen")), group.toString());
            // Reloading from the file saved before the rename still finds network 251, so the
            // rename itself wrote the file.
            c.expect("200", "dbload " + url);
            group = c.ask("dbget //REN/251/56/1");
            assertTrue(group.stream().anyMatch(l -> l.contains("/TagName=Kitchen")), group.toString());
        }
    }

    /** config obreset drops a network's own value of a setting, so the global value applies again. */
    @Test
    void configObresetRestoresTheGlobalValue() throws Exception {
        try (GatewayClient c = program.session(20000)) {
            c.useProject("RST");
            c.expect("200", "net create 254 cni " + cni.getAddress());
            // The value before the network has its own, kept so it can be compared with the value
            // after the reset.
            String global = c.last("config obget //RST/254 sync-time");
            c.expect("200", "config obset //RST/254 sync-time 100");
            assertEquals("303 sync-time=100", c.last("config obget //RST/254 sync-time"));
            assertEquals("200 OK.", c.last("config obreset //RST/254 sync-time"));
            assertEquals(global, c.last("config obget //RST/254 sync-time"));
        }
    }
}
