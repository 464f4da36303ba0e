package units;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import support.Program;

/**
 * Units of the device classes found by a sync on the interface stand-in, from the program's start: an
 * eDLT and a DSI dimmer are created as their catalogue classes (their methods FactoryDefault and DSISync
 * complete), and pp patch writes a patch of the patch set to a unit.
 */
class UnitTypesStandInTest {
    private static CniStandIn cni;
    private static Program program;
    private static GatewayClient c;

    @BeforeAll
    static void syncNetwork() throws Exception {
        cni = new CniStandIn(0).start();
        // Addresses 0x0C, 0x10 and 0x14 are units 12, 16 and 20 in the paths below.
        cni.addUnit(0x0C, "DIMDN8", "2.10").addUnit(0x10, "EDLT", "1.00").addUnit(0x14, "DSI", "1.20");
        // pp patch needs level 7
        program = Program.prepare("response-delay=1000").write("config/access.txt", "remote 127.0.0.1 Max\n");
        // the patch set (config/patchset.zip): DIMDN8 patch 01 unlocks and writes 01 02 at $80
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(program.dir, "config/patchset.zip")))) {
            zip.putNextEntry(new ZipEntry("patchinfo.xml"));
            zip.write(("<PatchInfo><PatchInfoVersion>1</PatchInfoVersion><PatchTarget><UnitType>DIMDN8</UnitType>"
                    + "<MinVersion>0.00</MinVersion><MaxVersion>9.99</MaxVersion><CurrentPatchVersion>01</CurrentPatchVersion>"
                    + "<Patches><Patch><PatchVersion>01</PatchVersion><PatchFileName>dimdn8-01.pat</PatchFileName></Patch>"
                    + "</Patches></PatchTarget></PatchInfo>").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("dimdn8-01.pat"));
            zip.write("1180\r\nA480000102\r\n".getBytes(StandardCharsets.UTF_8));
        }
        program.start();
        // One session with a long timeout serves every test. It waits out the sync started by the
        // open and is closed only after all the tests have run.
        c = program.session(120000);
        c.openNetwork("P", 254, cni, true);
    }

    @AfterAll
    static void stop() throws Exception {
        c.close();
        program.close();
        cni.close();
    }

    @Test
    void anEdltIsCreatedAsItsClassAndResetsToFactoryDefault() throws Exception {
        c.expect("202", "do //P/254/p/16 FactoryDefault");
    }

    @Test
    void aDsiDimmerIsCreatedAsItsClassAndReadsItsDsiStatus() throws Exception {
        // the sync (started by the open) reads its eight channels: the unit reaches ok
        String state = c.last("get //P/254/p/20 State");
        // The sync goes on after the open returns, so this polls up to 120 times at 250 ms, 30
        // seconds in all, for State=ok.
        for (int i = 0; i < 120 && !state.equals("300 20: State=ok"); i++) {
            Thread.sleep(250);
            state = c.last("get //P/254/p/20 State");
        }
        assertEquals("300 20: State=ok", state);
        c.expect("202", "do //P/254/p/20 DSISync");
        assertEquals("300 20: DimmerControllerVersion=12", c.last("get //P/254/p/20 DimmerControllerVersion"));
    }

    @Test
    void ppPatchWritesAPatchOfThePatchSet() throws Exception {
        // The unit's version 2.10 lies within the target's 0.00 to 9.99, so patch 01 applies to
        // it.
        c.expect("200", "pp patch //P/254/p/12 01");
    }
}
