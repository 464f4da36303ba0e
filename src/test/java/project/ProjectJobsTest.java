package project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import support.Program;

/**
 * The project part's jobs as a client session drives them on the program's command port: the dispatcher's lazy "project", "config", "transform", "event_channel" and
 * "dbgetjson" groups and their reply codes, the project files written under the tag folder, and
 * the config-change port reporting a started project's network (on the interface stand-in).
 */
class ProjectJobsTest {
    private static Program program;
    private static File tagDir;

    @BeforeAll
    static void start() throws Exception {
        program = Program.start("use-config-change-port=yes");
        tagDir = new File(program.dir, "tag");
    }

    @AfterAll
    static void stop() {
        program.close();
    }

    /** A connected session: the reader past the 201 greeting and the writer. */
    private static GatewayClient session() throws Exception {
        return program.session(20000);
    }

    private static boolean mentions(List<String> lines, String text) {
        for (String l : lines) {
            if (l.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    void projectIsCreatedSavedListedLoadedRenamedAndDeleted() throws Exception {
        try (GatewayClient s = session()) {
            assertEquals("200", s.last("project new PRJA").substring(0, 3));
            assertEquals("200", s.last("project save PRJA").substring(0, 3));
            File file = new File(tagDir, "PRJA.xml");
            assertTrue(file.isFile(), "project file written: " + file);
            assertTrue(mentions(s.ask("project dir"), "project=PRJA"));
            assertTrue(mentions(s.ask("project list"), "PRJA"));
            assertEquals("200", s.last("project close PRJA").substring(0, 3));
            assertEquals("200", s.last("project load PRJA").substring(0, 3));
            assertTrue(mentions(s.ask("project list"), "PRJA"));
            // a loaded project is not renamed
            assertTrue(s.last("project rename PRJA PRJB").startsWith("408"));
            assertEquals("200", s.last("project close PRJA").substring(0, 3));
            assertEquals("200", s.last("project rename PRJA PRJB").substring(0, 3));
            assertTrue(new File(tagDir, "PRJB.xml").isFile());
            assertTrue(mentions(s.ask("project dir"), "project=PRJB"));
            assertEquals("200", s.last("project delete PRJB").substring(0, 3));
            assertFalse(new File(tagDir, "PRJB.xml").exists());
        }
    }

    @Test
    void projectIsCopiedArchivedAndRestored() throws Exception {
        File archived = new File(tagDir, "archived");
        try (GatewayClient s = session()) {
            assertEquals("200", s.last("project new PRJC").substring(0, 3));
            assertEquals("200", s.last("project save PRJC").substring(0, 3));
            assertEquals("200", s.last("project close PRJC").substring(0, 3));
            assertEquals("200", s.last("project copy PRJC PRJD").substring(0, 3));
            assertTrue(new File(tagDir, "PRJD.xml").isFile());
            assertEquals("200", s.last("project archive PRJD prjd.zip").substring(0, 3));
            assertTrue(new File(archived, "prjd.zip").isFile());
            assertEquals("200", s.last("project delete PRJD").substring(0, 3));
            assertEquals("200", s.last("project restore PRJD prjd.zip").substring(0, 3));
            assertEquals("200", s.last("project load PRJD").substring(0, 3));
            assertEquals("200", s.last("project close PRJD").substring(0, 3));
        }
    }

    @Test
    void archiveNameStaysInTheArchiveFolder() throws Exception {
        try (GatewayClient s = session()) {
            assertEquals("200", s.last("project new PRJE").substring(0, 3));
            assertEquals("200", s.last("project save PRJE").substring(0, 3));
            assertEquals("200", s.last("project close PRJE").substring(0, 3));
            assertTrue(s.last("project archive PRJE ../prje.zip").startsWith("408"));
            assertFalse(new File(tagDir, "prje.zip").exists());
        }
    }

    @Test
    void badProjectNamesGetTheErrorReply() throws Exception {
        try (GatewayClient s = session()) {
            assertTrue(s.last("project new BAD*NAME").startsWith("408"));
            assertTrue(s.last("project new TOOLONGNAME").startsWith("408"));
            assertTrue(s.last("project new").startsWith("400"));
            assertTrue(s.last("project load NOSUCH").startsWith("408"));
            assertTrue(s.last("project use NOSUCH").startsWith("401"));
        }
    }

    @Test
    void configSetChangesWhatConfigGetShows() throws Exception {
        try (GatewayClient s = session()) {
            assertEquals("200", s.last("config set cgate-name Project Test Server").substring(0, 3));
            assertEquals("303 cgate-name=Project Test Server", s.last("config get cgate-name"));
            assertTrue(mentions(s.ask("config info cgate-name"), "value=Project Test Server"));
            assertTrue(s.last("config get no-such-parameter").startsWith("408"));
            assertTrue(s.last("config set no-such-parameter 1").startsWith("408"));
            // obset/obget on the global object; save writes the values to a file that load reads back
            assertEquals("200", s.last("config obset global cgate-name Saved Server").substring(0, 3));
            assertEquals("303 cgate-name=Saved Server", s.last("config obget global cgate-name"));
            assertEquals("200", s.last("config save global saved-config.txt").substring(0, 3));
            assertEquals("200", s.last("config set cgate-name Other Server").substring(0, 3));
            assertEquals("200", s.last("config load global saved-config.txt").substring(0, 3));
            assertEquals("303 cgate-name=Saved Server", s.last("config get cgate-name"));
            // a project-scoped parameter set while a project is in use is kept in that project's settings
            assertEquals("200", s.last("project new PRJC").substring(0, 3));
            assertEquals("200", s.last("project use PRJC").substring(0, 3));
            assertEquals("200", s.last("config set sync-time 200").substring(0, 3));
            assertEquals("303 sync-time=200", s.last("config get sync-time"));
        }
    }

    @Test
    void configLoadReportsAParseErrorInTheFile() throws Exception {
        // a backslash that is not doubled before "u" is a malformed escape
        program.write("config/bad-config.txt", "project.default.dir=C:\\users\\me\n");
        try (GatewayClient s = session()) {
            assertTrue(s.last("config load global bad-config.txt").startsWith("408"));
        }
    }

    @Test
    void configObsetSetsAParameterWithNoBuiltInValue() throws Exception {
        try (GatewayClient s = session()) {
            assertEquals("200", s.last("config obset global event-printer LPT1").substring(0, 3));
            assertEquals("303 event-printer=LPT1", s.last("config obget global event-printer"));
        }
    }

    @Test
    void configObgetOfAnUnknownNameGetsTheErrorReply() throws Exception {
        try (GatewayClient s = session()) {
            assertTrue(s.last("config obget global no-such-parameter").startsWith("408"));
        }
    }

    @Test
    void transformProjectRunsAnXsltOverTheProjectFile() throws Exception {
        File xslt = new File(tagDir.getParentFile(), "mark.xsl");
        Files.write(xslt.toPath(), ("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
                + "<xsl:template match=\"/\"><xsl:comment>transformed-by-test</xsl:comment><xsl:copy-of select=\"*\"/></xsl:template>"
                + "</xsl:stylesheet>").getBytes(StandardCharsets.UTF_8));
        try (GatewayClient s = session()) {
            assertEquals("200", s.last("project new PRJT").substring(0, 3));
            assertEquals("200", s.last("project save PRJT").substring(0, 3));
            assertEquals("200", s.last("project close PRJT").substring(0, 3));
            assertEquals("200", s.last("transform project PRJT " + xslt.getAbsolutePath()).substring(0, 3));
            String text = new String(Files.readAllBytes(new File(tagDir, "PRJT.xml").toPath()), StandardCharsets.UTF_8);
            assertTrue(text.contains("transformed-by-test"), text);
            assertTrue(new File(tagDir, "PRJT.xml.0").isFile(), "backup kept");
            // an output project that does not exist yet is created in the tag directory
            File out = new File(tagDir, "PRJT-OUT.xml");
            assertEquals("200", s.last("transform project PRJT " + xslt.getAbsolutePath() + " PRJT-OUT").substring(0, 3));
            assertTrue(new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8).contains("transformed-by-test"));
        }
    }

    @Test
    void eventChannelsAreListedAndTheSessionSubscribes() throws Exception {
        try (GatewayClient s = session()) {
            List<String> list = s.ask("event_channel list");
            assertTrue(mentions(list, "\"name\":\"deploy-queue.started\""), list.toString());
            assertEquals("200", list.get(list.size() - 1).substring(0, 3));
            assertEquals("200 OK: added", s.last("event_channel sub deploy-queue.debug"));
            assertTrue(s.last("event_channel sub deploy-queue.debug").startsWith("201"));
            assertEquals("200 OK: removed", s.last("event_channel unsub deploy-queue.debug"));
            assertTrue(s.last("event_channel sub no-such-channel").startsWith("400"));
        }
    }

    @Test
    void dbgetjsonReturnsTheNacObjectsOfAUnitAsJson() throws Exception {
        try (GatewayClient s = session()) {
            s.tagProject("PRJN", "127.0.0.1:10001");
            assertTrue(s.last("dbaddsafe //PRJN/254 Unit 12 Gateway").startsWith("301"));
            assertTrue(s.last("dbaddsafe //PRJN/254/p/12 NACObjectList 1 Objects").startsWith("301"));
            assertTrue(s.last("dbaddsafe //PRJN/254/p/12/NACObjectList NACObject 1 Obj1").startsWith("301"));
            String obj = "//PRJN/254/p/12/NACObjectList/NACObject/";
            assertEquals("200", s.last("dbsetsafe " + obj + "NetworkAddress 254").substring(0, 3));
            assertEquals("200", s.last("dbsetsafe " + obj + "ApplicationAddress 56").substring(0, 3));
            assertEquals("200", s.last("dbsetsafe " + obj + "GroupAddress 1").substring(0, 3));
            assertEquals("200", s.last("dbsetsafe " + obj + "ExportFlag true").substring(0, 3));

            List<String> list = s.ask("dbgetjson NAC_OBJECTS_LIST //PRJN/254/p/12 yes");
            assertEquals(3, list.size(), list.toString());
            assertTrue(list.get(0).startsWith("345-") && list.get(2).startsWith("347 "), list.toString());
            // the gateway's own network is written as 0; the tag map names network, application and group
            assertTrue(list.get(1).startsWith("346-[{\"export\":true,"), list.get(1));
            assertTrue(list.get(1).contains("\"address\":\"0/56/1\""), list.get(1));
            assertTrue(list.get(1).contains("\"cbustagmap\":{\"network\":\"Net254\",\"application\":\"Lighting\",\"group\":\"Kitchen\"}"), list.get(1));

            List<String> tags = s.ask("dbgetjson NAC_TAGMAP //PRJN/254/p/12");
            assertTrue(tags.get(1).contains("{\"address\":\"0/56/1\",\"cbustagmap\":"), tags.toString());
            assertEquals("346-[]", s.ask("dbgetjson NAC_ROUTING_TABLE //PRJN/254/p/12").get(1));
            assertTrue(s.last("dbgetjson NAC_OBJECTS_LIST").startsWith("400"));
        }
    }

    @Test
    void configChangePortReportsTheNetworkOfAStartedProject() throws Exception {
        try (CniStandIn cni = new CniStandIn(0).start(); GatewayClient s = session()) {
            try (Socket w = GatewayClient.connect(program.configChangePort)) {
                w.setSoTimeout(30000);
                BufferedReader changes = new BufferedReader(new InputStreamReader(w.getInputStream(), StandardCharsets.UTF_8));
                assertEquals("200", s.last("project new PRJK").substring(0, 3));
                assertEquals("200", s.last("project use PRJK").substring(0, 3));
                assertEquals("200", s.last("dbcreate").substring(0, 3));
                assertTrue(s.last("dbcreatenet 254 Net254 cni " + cni.getAddress()).startsWith("301"));
                assertEquals("200", s.last("project save PRJK").substring(0, 3));
                assertEquals("200", s.last("project close PRJK").substring(0, 3));
                assertEquals("200", s.last("project load PRJK").substring(0, 3));
                assertEquals("200", s.last("project start PRJK").substring(0, 3));
                // the network's interface opens on the stand-in and the port reports each state change
                String line;
                boolean running = false;
                while (!running && (line = changes.readLine()) != null) {
                    running = line.startsWith("254 #InterfaceState=running");
                }
                assertTrue(running);
                assertTrue(mentions(s.ask("project list"), "project=PRJK state=started"));
                assertEquals("200", s.last("project stop PRJK").substring(0, 3));
                assertEquals("200", s.last("project close PRJK").substring(0, 3));
            }
        }
    }
}
