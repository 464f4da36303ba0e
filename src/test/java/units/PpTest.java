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
 * The pp (unit programming) words as a client drives them, on the shipped DIMDN8 and its specification
 * unitspec/dimdn8.xml (RampRate, one byte at 0x28, default 3): a session made from the type, a session that
 * loads the unit's memory over the bus at the interface stand-in and writes it back, the unit's patches from
 * the patch archive config/patchset.zip, and the unit catalogue words.
 */
class PpTest {
    private static final String UNIT = "//PPT/254/p/12";
    private static Program program;
    private static CniStandIn cni;
    private static boolean networkUp;

    @BeforeAll
    static void start() throws Exception {
        cni = new CniStandIn(0).start();
        // 0x0C is unit 12 of UNIT, and its version 2.10 lies within the patch target's 2.00 to
        // 2.99.
        cni.addUnit(0x0C, "DIMDN8", "2.10");
        // the stand-in leaves the identify attributes it does not know unanswered: wait less for them
        program = Program.prepare("response-delay=1000", "network.retries=0")
                .write("config/pp-access.txt", "remote 127.0.0.1 Max\n")
                // in this folder DIMDU4's specification holds an eight-byte string and an array of two 16-bit ints
                .write("unitspec/dimdu4.xml", "<UnitSpecification><Parameters>"
                        + "<Param Name=\"Label\" Address=\"48\" Type=\"string\" ArraySize=\"8\" DefaultValue=\"Q\""
                        + " Protection=\"none\" ProgramMethod=\"direct\"/>"
                        + "<Param Name=\"Levels\" Address=\"64\" Type=\"int\" ArraySize=\"2\" BitSize=\"16\" MinValue=\"0\""
                        + " MaxValue=\"65535\" DefaultValue=\"1 2\" Protection=\"none\" ProgramMethod=\"direct\"/>"
                        + "</Parameters></UnitSpecification>");
        // a patch set: version 01 for every project, version 02 only for project OTHER
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(program.dir, "config/patchset.zip")))) {
            zip.putNextEntry(new ZipEntry("patchinfo.xml"));
            zip.write(("<PatchInfo><PatchInfoVersion>7</PatchInfoVersion><PatchTargets><PatchTarget>"
                    + "<UnitType>DIMDN8</UnitType><MinVersion>2.00</MinVersion><MaxVersion>2.99</MaxVersion>"
                    + "<CurrentPatchVersion>01</CurrentPatchVersion><CatalogNumber></CatalogNumber><Patches>"
                    + patch("01", "dimfix.pat", "", false) + patch("02", "special.pat", "OTHER", true)
                    + "</Patches></PatchTarget></PatchTargets></PatchInfo>").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("dimfix.pat"));
            // The line A4 80 42 11 22 is a store with four bytes after A4: parameter 80, then 42,
            // then the values 11 and 22. The simulated patch reports these as "$80:11, 22".
            zip.write("* raise the minimum level\r\nA480421122\r\n".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("special.pat"));
            zip.write("A3804233\r\n".getBytes(StandardCharsets.UTF_8));
        }
        program.start();
        // the pp words run at access level 7; the local host gets 5 by default
        try (GatewayClient s = program.session(15000)) {
            // Before the access file is loaded the local host is still at level 5, so the pp word
            // gets 420.
            s.expect("420", "pp sessions");
            s.expect("200", "access load pp-access.txt");
        }
    }

    private static String patch(String version, String file, String project, boolean special) {
        return "<Patch><PatchVersion>" + version + "</PatchVersion><PatchDescription>patch " + version
                + "</PatchDescription><PatchFileName>" + file + "</PatchFileName><ProjectName>" + project
                + "</ProjectName><PatchSpecial>" + special + "</PatchSpecial></Patch>";
    }

    /** A session (at level Max) on project PPT, whose network 254 is opened and synced once for the class. */
    private static synchronized GatewayClient session() throws Exception {
        // The long timeout covers the first call, which opens network 254 and waits for its sync.
        GatewayClient s = program.session(120000);
        // The flag and the synchronized method open the network once, whichever test calls first,
        // since JUnit fixes no order.
        if (!networkUp) {
            s.openNetwork("PPT", 254, cni, true);
            networkUp = true;
        }
        // Each new session selects project PPT itself, because the unit paths below name it.
        s.expect("200", "project use PPT");
        return s;
    }

    @AfterAll
    static void stop() {
        program.close();
        cni.close();
    }

    @Test
    void sessionMadeFromATypeIsSetDumpedAndEnded() throws Exception {
        try (GatewayClient s = program.session(15000)) {
            // no lock held yet: the session cannot open
            s.expect("408 ", "pp open s1 dimdn8.xml");
            // the session works under the lock named after the session's project ("TODO" without one)
            s.expect("200", "pp lock TODO cmdint");
            s.expect("200", "pp open s1 dimdn8.xml");
            s.expect("200", "pp create s1 DIMDN8 2.10");
            s.expect("200", "pp set s1 RampRate 7");
            // the parameter dump: an XML snippet between 343 and 344 with the parameter's current value
            List<String> dump = s.ask("pp dump s1 RampRate");
            // The dump is framed: its first line has 343 and its last 344, with the rows between
            // them.
            assertTrue(dump.get(0).startsWith("343") && dump.get(dump.size() - 1).startsWith("344"), dump.toString());
            // CurrentValue is given in hex, so the 7 set above reads 0x7.
            assertTrue(dump.stream().anyMatch(l -> l.startsWith("347") && l.contains("Name=\"RampRate\"")
                    && l.contains("CurrentValue=\"0x7\"")), dump.toString());
            // memory dump of the session's image: nine 199 rows (addresses, unit bytes, flags ...)
            List<String> mem = s.ask("pp mem mem s1 20");
            assertEquals(9, mem.size(), mem.toString());
            assertTrue(mem.get(0).startsWith("199") && mem.get(0).contains("--------|20|"), mem.toString());
            s.expect("200", "pp end s1");
            // After pp end the name s1 is unknown again and gets the same 408 as an open without a
            // lock.
            s.expect("408", "pp get s1 RampRate");
            s.expect("200", "pp unlock TODO");
        }
    }

    @Test
    void elementsOfAStringAndOfATwoByteIntAreSetInTheirOwnBytes() throws Exception {
        try (GatewayClient s = program.session(15000)) {
            s.expect("200", "pp lock TODO cmdint");
            s.expect("200", "pp open s3 dimdu4.xml");
            s.expect("200", "pp create s3 DIMDU4 1.00");
            // Indices are 1-based. Label[2] writes "ab" from the second byte on, so the default
            // "Q" stays in the first byte and the value reads "Qab".
            s.expect("200", "pp set s3 Label[2] ab");
            assertEquals("315 Label=Qab", s.last("pp get s3 Label").trim());
            // the second element of a two-byte int is set in its own bytes
            s.expect("200", "pp set s3 Levels[2] 0x1234");
            // Levels[2] replaces only the second element, and the first keeps its default 1.
            assertEquals("315 Levels=0x1 0x1234", s.last("pp get s3 Levels").trim());
            s.expect("200", "pp end s3");
            s.expect("200", "pp unlock TODO");
        }
    }

    @Test
    void sessionReadsAndWritesAUnitParameterThroughTheInterface() throws Exception {
        try (GatewayClient client = session()) {
            client.expect("200", "pp lock TODO " + UNIT);
            client.expect("200", "pp open s1 dimdn8.xml");
            // the unit's memory (all clear at the stand-in) is read over the bus
            client.expect("200", "pp load s1 " + UNIT + " all");
            // 0C 00 1A 28 is a packet to unit 0C with no route, carrying a recall of parameter 28,
            // which is RampRate's address.
            assertTrue(cni.getReceived().stream().anyMatch(l -> l.contains("0C001A28")), cni.getReceived().toString());
            assertEquals("315 RampRate=0x0", client.last("pp get s1 RampRate").trim());
            // a name the specification does not define gets the bad-parameter reply
            client.expect("460", "pp get s1 NoSuchParam");
            client.expect("200", "pp set s1 RampRate 7");
            client.expect("200", "pp save s1 " + UNIT);
            // the unit got the store of 07 at 0x28
            assertTrue(cni.getReceived().stream().anyMatch(l -> l.matches(".*0C00A.28..07.*")), cni.getReceived().toString());
            client.expect("200", "pp end s1");
            // a new session reads the value back from the unit
            long recalls = cni.getReceived().stream().filter(l -> l.contains("0C001A28")).count();
            client.expect("200", "pp open s2 dimdn8.xml");
            client.expect("200", "pp load s2 " + UNIT + " all");
            assertTrue(cni.getReceived().stream().filter(l -> l.contains("0C001A28")).count() > recalls,
                    cni.getReceived().toString());
            assertEquals("315 RampRate=0x7", client.last("pp get s2 RampRate").trim());
            client.expect("200", "pp end s2");
            client.expect("200", "pp unlock TODO");
        }
    }

    @Test
    void patchesOfTheUnitAreListedAndSimulatedFromTheArchive() throws Exception {
        try (GatewayClient client = session()) {
            // the archive's patches for the unit: the special patch of another project only without the filter
            List<String> listed = client.ask("pp patch_list " + UNIT + " list");
            // The list has one 327 line per patch. dimfix.pat names no project and is listed for
            // PPT.
            assertTrue(listed.stream().anyMatch(l -> l.startsWith("327") && l.contains("Version=01 Name=dimfix.pat")),
                    listed.toString());
            assertTrue(listed.stream().noneMatch(l -> l.contains("special.pat")), listed.toString());
            List<String> all = client.ask("pp patch_list " + UNIT + " list nofilter");
            assertTrue(all.stream().anyMatch(l -> l.contains("Version=02 Name=special.pat Special=true")), all.toString());
            // a simulated patch reads the patch file and reports what it would write
            List<String> patched = client.ask("pp patch " + UNIT + " 1 simulate");
            assertTrue(patched.get(patched.size() - 1).startsWith("200"), patched.toString());
            assertTrue(patched.stream().anyMatch(l -> l.contains("writing to $80:11, 22")), patched.toString());
            // a patch version the archive does not hold
            client.expect("408", "pp patch " + UNIT + " 5 simulate");
            client.expect("401", "pp patch_list //PPT/254/p/99 list");
        }
    }

    @Test
    void catalogueWordsReadTheShippedCatalogue() throws Exception {
        try (GatewayClient s = program.session(20000)) {
            // The catalogue words need neither the network nor a lock, so a plain session serves.
            List<String> info = s.ask("pp catalog_info");
            assertTrue(String.join("\n", info).contains("SpecVersion=1.0") && String.join("\n", info).contains("Author=gateway"),
                    info.toString());
            List<String> xml = s.ask("pp catalog");
            assertTrue(xml.get(0).startsWith("343") && xml.get(xml.size() - 1).startsWith("344"), xml.toString());
            assertTrue(xml.stream().anyMatch(l -> l.contains("<CatalogNumber>RELAY12</CatalogNumber>")), xml.toString());
            s.expect("200", "pp catalog_reload");
            s.expect("400", "pp catalog_lookup RELDN12");
        }
    }
}
