package tagdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import support.Program;

/** A deleted group's tag name, and the enable application's saved state, from the program's start. */
class TagIndexEnableTest {

    @Test
    void deletedTagNameNoLongerResolves() throws Exception {
        // A program of its own, so this test's tag index starts empty.
        try (Program p = Program.prepare().start(); CniStandIn cni = new CniStandIn(0).start(); GatewayClient c = p.session(20000)) {
            c.tagProject("T", cni.getAddress());
            c.expect("301 OID=", "dbaddsafe //T/254/56 Group 2 Terrace");
            // the project load indexes the tag names
            for (String line : new String[] { "project save T", "project close T", "project load T", "project use T", "net open 254" }) {
                c.expect("200", line);
            }
            // The name resolves while the group exists. After dbdelete the same command gets 401,
            // so the delete also drops the name from the index.
            c.expect("200", "lighting on //T/!Terrace force");
            c.expect("200", "dbdelete //T/254/56/2");
            c.expect("401", "lighting on //T/!Terrace force");
        }
    }

    @Test
    void enableStateIsSavedInTheFolderTheStartMade() throws Exception {
        try (Program p = Program.start("enable.save-state=yes"); CniStandIn cni = new CniStandIn(0).start();
                GatewayClient c = p.session(20000)) {
            c.openNetwork("E", 254, cni, false);
            c.expect("200", "enable set //E/254/203/5 7 force");
            File state = new File(p.dir, "tag/app/enable/E-254-203-5");
            // Polls up to 50 × 100 ms = 5 s, since the state file is written after the reply.
            for (int i = 0; i < 50 && !state.exists(); i++) {
                Thread.sleep(100);
            }
            assertTrue(state.exists(), p.log());
            // The file holds the level alone, "7", with no line end.
            assertEquals("7", Files.readString(state.toPath()));
        }
    }
}
