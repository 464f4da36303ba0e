package project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.GatewayClient;
import support.Program;

/**
 * REPOSITORY LIST/USE from a client session on the program's command port: the project directory (XML files) and
 * the SQLite store are listed, USE switches between them, and a project made while the SQLite store is
 * current is saved to NAME.db and read back from it.
 */
class RepositoryJobsTest {

    private static File tagDir;
    private static Program program;

    @BeforeAll
    static void start() throws Exception {
        // Default options are used here, so the config-change port is not opened.
        program = Program.prepare().start();
        tagDir = new File(program.dir, "tag");
    }

    @AfterAll
    static void stop() {
        program.close();
    }

    @Test
    void sqliteRepositoryCreatesSavesAndOpensProjects() throws Exception {
        try (GatewayClient s = program.session(20000)) {
            List<String> list = s.ask("repository list");
            // Exactly two repositories are listed. "123-" marks a continuation line and "123 " the
            // last line. At start the XML directory, index 1, is current.
            assertEquals(2, list.size(), list.toString());
            assertTrue(list.get(0).startsWith("123-index=1 type=xml-file ") && list.get(0).endsWith(" current=yes"), list.toString());
            assertTrue(list.get(1).startsWith("123 index=2 type=sqlite-file ") && list.get(1).endsWith(" current=no"), list.toString());

            // From here on, new projects go to the SQLite store.
            assertEquals("200", s.last("repository use 2").substring(0, 3));
            list = s.ask("repository list");
            assertTrue(list.get(0).endsWith(" current=no") && list.get(1).endsWith(" current=yes"), list.toString());

            assertEquals("200", s.last("project new REPS").substring(0, 3));
            assertEquals("200", s.last("project use REPS").substring(0, 3));
            assertTrue(s.last("dbcreatenet 254 Net254 cni 127.0.0.1:10001").startsWith("301"));
            assertTrue(s.last("dbaddsafe //REPS/254 Application 56 Lighting").startsWith("301"));
            assertEquals("200", s.last("project save REPS").substring(0, 3));
            byte[] head = Files.readAllBytes(new File(tagDir, "REPS.db").toPath());
            // Every SQLite database file starts with the 15 ASCII bytes of "SQLite format 3".
            assertEquals("SQLite format 3", new String(head, 0, 15, StandardCharsets.US_ASCII));
            // A save to the SQLite store writes no XML file.
            assertFalse(new File(tagDir, "REPS.xml").exists());
            assertEquals("200", s.last("project close REPS").substring(0, 3));

            String reply = s.last("project load REPS");
            assertEquals("200", reply.substring(0, 3), reply);
            assertEquals("200", s.last("project use REPS").substring(0, 3));
            // The tag names only match if the network and application rows were read back from
            // REPS.db.
            assertTrue(s.tagName("//REPS/254").endsWith("/TagName=Net254"));
            assertTrue(s.tagName("//REPS/254/56").endsWith("/TagName=Lighting"));

            // the repository stays while a project is open
            reply = s.last("repository use 1");
            // The switch is refused with 400 while REPS is open, and the same command succeeds
            // once it is closed.
            assertTrue(reply.startsWith("400 "), reply);
            assertEquals("200", s.last("project close REPS").substring(0, 3));
            assertEquals("200", s.last("repository use 1").substring(0, 3));
            // The test ends with the XML directory current again.
            assertTrue(s.ask("repository list").get(0).endsWith(" current=yes"));
        }
    }
}
