package project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import support.Program;

/**
 * The project part's jobs that rest on the program's start and its working folder, run as the
 * README starts the program (CGate in a child JVM, in a working folder holding config/, tag/,
 * the transform/ XSLTs and scene/): project.start and project.default, project repair with the
 * shipped repair XSLTs, scenes and C-Groups switched on by use-scenes / use-cgroups, log extract, and
 * the XML-to-SQLite background job (last: it converts every project file of the tag folder).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ProgramStartJobsTest {
    private static Program program;
    private static File dir;
    private static CniStandIn cni;

    @BeforeAll
    static void startProgram() throws Exception {
        // project.start and project.default both name PRJS. Its file is written before
        // program.start() below.
        program = Program.prepare("use-scenes=yes", "use-cgroups=yes", "project.start=PRJS", "project.default=PRJS");
        dir = program.dir;
        // a project file in the tag folder, started at the program's start
        program.write("tag/PRJS.xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Installation><DBVersion>2.3</DBVersion>"
                + "<Version>1.0</Version><Project><TagName>PRJS</TagName><Address>PRJS</Address></Project></Installation>\n");
        // C-Group file (config folder): name, mode, a third word, then the member addresses
        program.write("config/cgroups.txt", "CG1 group all //P/254/56/1 //P/254/56/2\n");
        // scene group "lounge", scene "evening": group 1 to 128, group 2 on
        program.write("scene/lounge/evening", "set //P/254/56/1 128 0\nset //P/254/56/2 255\n");
        // A second scene in the same group, used only by the record test.
        program.write("scene/lounge/late", "set //P/254/56/3 100 0\n");
        cni = new CniStandIn(0).start();
        program.start();
    }

    @AfterAll
    static void stopProgram() {
        // Null checks, since startProgram may fail before both fields are set.
        if (program != null) {
            program.close();
        }
        if (cni != null) {
            cni.close();
        }
    }

    private static GatewayClient session() throws Exception {
        return program.session(20000);
    }

    private static boolean levelReaches(int group, int level) throws InterruptedException {
        // 300 polls 100 ms apart, 30 s. Application 56 is 0x38.
        for (int i = 0; i < 300; i++) {
            if (cni.getLevel(0x38, group) == level) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    void projectStartAndDefaultProjectAreOpenAtStart() throws Exception {
        try (GatewayClient s = session()) {
            assertTrue(s.ask("project list").stream().anyMatch(l -> l.endsWith("project=PRJS state=started")));
            // project use with no name answers the current project.
            assertEquals("123 project=PRJS", s.last("project use"));
        }
    }

    @Test
    void projectRepairMendsAProjectFileThatDoesNotLoad() throws Exception {
        try (GatewayClient s = session()) {
            s.tagProject("PRJR", cni.getAddress());
            assertEquals("200", s.last("project save PRJR").substring(0, 3));
            assertEquals("200", s.last("project close PRJR").substring(0, 3));
            // a stray '>' in the text and a second group with the same address
            File file = new File(dir, "tag/PRJR.xml");
            // Group 1 as the tag project writes it. It must be in the file, or the replaces below
            // change nothing.
            String group = "<Group><TagName>Kitchen</TagName><Address>1</Address></Group>";
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            assertTrue(text.contains(group), text);
            // A second group at address 1 and a stray '>' together make project load fail with
            // 408.
            text = text.replace(group, group + "<Group><TagName>Kitchen2</TagName><Address>1</Address></Group>")
                    .replace("<TagName>Lighting</TagName>", "<TagName>Lighting</TagName>>");
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            assertTrue(s.last("project load PRJR").startsWith("408"));

            assertEquals("200", s.last("project repair PRJR").substring(0, 3));
            // Repair keeps the unrepaired file beside the new one as .old.
            assertTrue(new File(dir, "tag/PRJR.xml.old").isFile(), "original kept as .old");
            String repaired = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // The repaired file no longer has the duplicate group.
            assertFalse(repaired.contains("Kitchen2"), repaired);
            assertEquals("200", s.last("project load PRJR").substring(0, 3));
            assertTrue(s.ask("dbget //PRJR/254/56/1").contains("342-254/56/1/TagName=Kitchen"));
            assertEquals("200", s.last("project close PRJR").substring(0, 3));
            assertTrue(s.last("project repair NOSUCH").startsWith("408"));
        }
    }

    @Test
    void scenesAndCGroupsSetTheLevelsOfTheirGroups() throws Exception {
        try (GatewayClient s = session()) {
            s.openNetwork("P", 254, cni, false);
            boolean synced = false;
            // Up to 600 polls of 100 ms, 60 s, for the network to reach ok.
            for (int i = 0; i < 600 && !synced; i++) {
                synced = s.last("net list").contains("State=ok");
                Thread.sleep(100);
            }
            assertTrue(synced);
            // the groups are seen on the bus (a unit reports their levels), so they are known (ok)
            cni.reportLevel(0x0C, 0x38, 1, 0);
            cni.reportLevel(0x0C, 0x38, 2, 0);
            boolean known = false;
            for (int i = 0; i < 300 && !known; i++) {
                known = s.last("get //P/254/56/2 State").endsWith("State=ok");
                Thread.sleep(100);
            }
            assertTrue(known);

            // Scene "evening" sets group 1 to 128 and group 2 to 255.
            assertEquals("200", s.last("scene play lounge evening").substring(0, 3));
            assertTrue(levelReaches(1, 128));
            assertTrue(levelReaches(2, 255));
            // An unknown scene in a known group answers 401.
            assertTrue(s.last("scene play lounge nosuch").startsWith("401"));

            // The C-Group command answers 202, not 200.
            assertEquals("202", s.last("do CG1 Off").substring(0, 3));
            assertTrue(levelReaches(1, 0));
            assertTrue(levelReaches(2, 0));

            // record reads the groups' levels back into the scene file
            assertEquals("200", s.last("scene record lounge evening").substring(0, 3));
            String scene = new String(Files.readAllBytes(new File(dir, "scene/lounge/evening").toPath()), StandardCharsets.UTF_8);
            // Group 2 is 0 after CG1 Off, and record writes it back in the "level 0" form.
            assertTrue(scene.contains("set //P/254/56/2 0 0"), scene);
        }
    }

    @Test
    void sceneRecordKeepsALineAddedToTheFile() throws Exception {
        try (GatewayClient s = session()) {
            // the scene file is edited on disk after the start, then recorded
            File file = new File(dir, "scene/lounge/late");
            // Adds a line for group 4 to the file on disk, after the program has started.
            Files.write(file.toPath(), "set //P/254/56/3 100 0\nset //P/254/56/4 50 2\n".getBytes(StandardCharsets.UTF_8));
            assertEquals("200", s.last("scene record lounge late").substring(0, 3));
            String scene = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            assertTrue(scene.contains("set //P/254/56/4 "), scene);
        }
    }

    @Test
    void logExtractCopiesTodaysLog() throws Exception {
        try (GatewayClient s = session()) {
            // LOG needs the top levels; the local interface has Program
            assertTrue(s.last("log extract 1 out").startsWith("420"));
            assertEquals("200", s.last("access add user keeper secret max").substring(0, 3));
            assertTrue(s.last("login keeper secret").startsWith("211"));
            assertEquals("200", s.last("log extract 1 out").substring(0, 3));
            File[] extracts = new File(dir, "out").listFiles();
            assertTrue(extracts != null && extracts.length == 1, "one extract folder");
            assertTrue(new File(extracts[0], "event.log").isFile(), "event.log copied");
            // Both a 40-day extract and an extract to /tmp are rejected with 400.
            assertTrue(s.last("log extract 40 out").startsWith("400"));
            assertTrue(s.last("log extract 1 /tmp").startsWith("400"));
        }
    }

    @Test
    void logExtractZipKeepsLauncherAndWrapperLogs() throws Exception {
        // launcher log in the logs folder, wrapper log in its install folder: both go into one zip
        program.write("logs/launcher.txt", "launcher\n").write("logs/install/wrapper.txt", "wrapper\n");
        try (GatewayClient s = session()) {
            assertEquals("200", s.last("access add user zipper secret max").substring(0, 3));
            assertTrue(s.last("login zipper secret").startsWith("211"));
            assertEquals("200", s.last("log extract 1 zipout").substring(0, 3));
            File[] extracts = new File(dir, "zipout").listFiles();
            assertTrue(extracts != null && extracts.length == 1, "one extract folder");
            try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(new File(extracts[0], "launcher_wrapper.zip"))) {
                assertTrue(zip.getEntry("launcher.txt") != null, "launcher.txt zipped");
                assertTrue(zip.getEntry("wrapper.txt") != null, "wrapper.txt zipped");
            }
        }
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void backgroundJobConvertsTheXmlProjectsToSqlite() throws Exception {
        try (GatewayClient s = session()) {
            // Before login the job is refused with 420.
            assertTrue(s.last("start_background_job XmlToSqlTransformJob").startsWith("420"));
            assertEquals("200", s.last("access add user jobs secret max").substring(0, 3));
            assertTrue(s.last("login jobs secret").startsWith("211"));
            assertEquals("200", s.last("project new XJOB").substring(0, 3));
            assertEquals("200", s.last("project use XJOB").substring(0, 3));
            assertEquals("200", s.last("dbcreate").substring(0, 3));
            assertTrue(s.last("dbcreatenet 254 Net254 cni " + cni.getAddress()).startsWith("301"));
            assertEquals("200", s.last("project save XJOB").substring(0, 3));
            assertEquals("200", s.last("project close XJOB").substring(0, 3));
            assertEquals("400 Syntax Error: The background job is not defined.", s.last("start_background_job NoSuchJob"));
            assertEquals("200", s.last("start_background_job XmlToSqlTransformJob").substring(0, 3));
            // the job waits 5 s, then converts the newest project file first: backup, NAME.db, XML removed
            File xml = new File(dir, "tag/XJOB.xml");
            File db = new File(dir, "tag/XJOB.db");
            // 600 × 100 ms gives 60 s, which includes the job's 5 s wait. The loop ends once the
            // XML is gone and the .db exists.
            for (int i = 0; i < 600 && (xml.exists() || !db.isFile()); i++) {
                Thread.sleep(100);
            }
            // On failure the message lists what the tag folder holds.
            assertTrue(db.isFile() && !xml.exists(), "converted: " + String.join(",", new File(dir, "tag").list()));
            assertTrue(new File(dir, "tag/XJOB/XML Backup files/XJOB.xml").isFile(), "XML backup kept");
            assertEquals("200", s.last("project load XJOB").substring(0, 3));
            assertEquals("200", s.last("project use XJOB").substring(0, 3));
            assertTrue(s.ask("dbget //XJOB/254").contains("342-254/TagName=Net254"));
        }
    }
}
