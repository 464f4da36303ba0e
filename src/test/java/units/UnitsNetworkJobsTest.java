package units;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import support.Program;

/**
 * Units on a network as a client reaches them: a cni network at the interface stand-in, the unit
 * it reports created as the class the catalogue names, and the patches for that unit ("pp
 * patch_list", "pp patch ... simulate") from the patch archive config/patchset.zip.
 */
class UnitsNetworkJobsTest {
    private static Program program;
    private static CniStandIn cni;
    private static GatewayClient client;

    @BeforeAll
    static void startServer() throws Exception {
        // the stand-in leaves the identify attributes it does not know unanswered: wait less for them
        program = Program.prepare("response-delay=1000", "network.retries=0")
                .write("config/pp-access.txt", "remote 127.0.0.1 Max\n");
        // a patch set: version 01 for every project, version 02 only for project OTHER
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(program.dir, "config/patchset.zip")))) {
            zip.putNextEntry(new ZipEntry("patchinfo.xml"));
            zip.write(("<PatchInfo><PatchInfoVersion>7</PatchInfoVersion><PatchTargets><PatchTarget>"
                    + "<UnitType>DIMDN8</UnitType><MinVersion>2.00</MinVersion><MaxVersion>2.99</MaxVersion>"
                    + "<CurrentPatchVersion>01</CurrentPatchVersion><CatalogNumber></CatalogNumber><Patches>"
                    + patch("01", "dimfix.pat", "", false) + patch("02", "special.pat", "OTHER", true)
                    + "</Patches></PatchTarget></PatchTargets></PatchInfo>").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("dimfix.pat"));
            zip.write("* raise the minimum level\r\nA480421122\r\n".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("special.pat"));
            zip.write("A3804233\r\n".getBytes(StandardCharsets.UTF_8));
        }
        program.start();
        cni = new CniStandIn(0).start();
        cni.addUnit(0x0C, "DIMDN8", "2.10");
    }

    private static String patch(String version, String file, String project, boolean special) {
        return "<Patch><PatchVersion>" + version + "</PatchVersion><PatchDescription>patch " + version
                + "</PatchDescription><PatchFileName>" + file + "</PatchFileName><ProjectName>" + project
                + "</ProjectName><PatchSpecial>" + special + "</PatchSpecial></Patch>";
    }

    @AfterAll
    static void stop() {
        program.close();
        cni.close();
    }

    @Test
    void reportedUnitIsCreatedAsItsCatalogueClassAndPatchedFromTheArchive() throws Exception {
        try {
            client = program.session(120000);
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
            assertEquals("320 -end-", tree.get(tree.size() - 1));
            assertTrue(tree.stream().anyMatch(l -> l.contains("DIMDN8")), tree.toString());
            // the pp words run at the top access level (FilteredCommand: 7), above the local host's default 5
            assertTrue(client.last("access load pp-access.txt").startsWith("200"));
            client.close();
            client = program.session(120000);
            // the archive's patches for the unit: the special patch of another project only without the filter
            List<String> listed = client.ask("pp patch_list " + unit + " list");
            assertTrue(listed.stream().anyMatch(l -> l.startsWith("327") && l.contains("Version=01 Name=dimfix.pat")),
                    listed.toString());
            assertTrue(listed.stream().noneMatch(l -> l.contains("special.pat")), listed.toString());
            List<String> all = client.ask("pp patch_list " + unit + " list nofilter");
            assertTrue(all.stream().anyMatch(l -> l.contains("Version=02 Name=special.pat Special=true")), all.toString());

            // a simulated patch reads the patch file and reports what it would write
            List<String> patched = client.ask("pp patch " + unit + " 1 simulate");
            assertTrue(patched.get(patched.size() - 1).startsWith("200"), patched.toString());
            assertTrue(patched.stream().anyMatch(l -> l.contains("writing to $80:11, 22")), patched.toString());
            // a patch version the archive does not hold
            assertTrue(client.last("pp patch " + unit + " 5 simulate").startsWith("408"));
            assertTrue(client.last("pp patch_list //UNA/254/p/99 list").startsWith("401"));
        } finally {
            if (client != null) {
                client.close();
            }
        }
    }
}
