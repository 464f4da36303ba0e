package sqldb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.GatewayClient;
import support.Program;

/**
 * TRANSFORM XML_TO_SQL and SQL_TO_XML as a client session drives them through the program's command port:
 * an XML project saved by "project save" becomes tag/NAME.db and that becomes an XML project again,
 * which "project load" accepts.
 */
class SqlTransformCommandTest {

    /**
     * Projects are stored in the program's "tag" folder, where the transforms read and write
     * NAME.xml and NAME.db.
     */
    private static File tagDir;
    private static Program program;

    /**
     * One program serves every test in this class, so each test uses its own project names (SQL*,
     * MIG*) to keep their files apart.
     */
    @BeforeAll
    static void start() throws Exception {
        program = Program.prepare().start();
        tagDir = new File(program.dir, "tag");
    }

    @AfterAll
    static void stop() {
        program.close();
    }

    @Test
    void xmlProjectGoesToSqliteAndBack() throws Exception {
        try (GatewayClient s = program.session(20000)) {
            // The project is saved and then closed, so the transform reads the saved XML file.
            assertEquals("200", s.last("project new SQLA").substring(0, 3));
            assertEquals("200", s.last("project save SQLA").substring(0, 3));
            assertEquals("200", s.last("project close SQLA").substring(0, 3));

            String reply = s.last("transform xml_to_sql SQLA SQLB");
            // The reply is passed as the message so a failure shows the server's own text.
            assertEquals("200", reply.substring(0, 3), reply);
            assertTrue(new File(tagDir, "SQLB.db").isFile());
            // the destination is never overwritten
            assertTrue(s.last("transform xml_to_sql SQLA SQLB").startsWith("408"));

            reply = s.last("transform sql_to_xml SQLB SQLC");
            assertEquals("200", reply.substring(0, 3), reply);
            assertTrue(new File(tagDir, "SQLC.xml").isFile());
            assertEquals("200", s.last("project load SQLC").substring(0, 3));
        }
    }

    /** TRANSFORM MIGRATE_SQL works on the project's .db file; a project without one is refused with 408. */
    @Test
    void migrateSqlOpensTheProjectDbFile() throws Exception {
        try (GatewayClient s = program.session(20000)) {
            assertEquals("200", s.last("project new MIGA").substring(0, 3));
            assertEquals("200", s.last("project save MIGA").substring(0, 3));
            assertEquals("200", s.last("project close MIGA").substring(0, 3));
            // MIGB exists only as a .db file.
            assertEquals("200", s.last("transform xml_to_sql MIGA MIGB").substring(0, 3));

            String reply = s.last("transform migrate_sql MIGB");
            assertEquals("200", reply.substring(0, 3), reply);
            // MIGA has only its XML file
            reply = s.last("transform migrate_sql MIGA");
            // The refusal has to name the missing file, not just carry a 408.
            assertTrue(reply.startsWith("408 ") && reply.contains("does not exist"), reply);
        }
    }

    /**
     * A project with only a NAME.db file (made by TRANSFORM XML_TO_SQL) is loaded by "project load" from
     * SQLite with its network, application and group, and "project save" writes it back to that file.
     */
    @Test
    void projectLoadAndSaveUseTheProjectDbFile() throws Exception {
        try (GatewayClient s = program.session(20000)) {
            // This makes network 254 "Net254" with application 56 "Lighting" and group 1
            // "Kitchen", which the checks after the load look for.
            s.tagProject("SQLP", "127.0.0.1:10001");
            assertEquals("200", s.last("project save SQLP").substring(0, 3));
            assertEquals("200", s.last("project close SQLP").substring(0, 3));
            assertEquals("200", s.last("transform xml_to_sql SQLP SQLQ").substring(0, 3));

            File db = new File(tagDir, "SQLQ.db");
            File xml = new File(tagDir, "SQLQ.xml");
            // There is only the .db file, so the load below can only succeed by reading SQLite.
            assertTrue(db.isFile() && !xml.exists());
            String reply = s.last("project load SQLQ");
            assertEquals("200", reply.substring(0, 3), reply);
            assertEquals("200", s.last("project use SQLQ").substring(0, 3));
            assertTrue(s.tagName("//SQLQ/254").endsWith("/TagName=Net254"));
            assertTrue(s.tagName("//SQLQ/254/56").endsWith("/TagName=Lighting"));
            assertTrue(s.tagName("//SQLQ/254/56/1").endsWith("/TagName=Kitchen"));

            // The group is renamed, so a later reload shows whether the save reached the .db file.
            assertEquals("200", s.last("dbsetsafe //SQLQ/254/56/1/TagName Pantry").substring(0, 3));
            assertEquals("200", s.last("project save SQLQ").substring(0, 3));
            // A save of a project loaded from SQLite writes no XML file.
            assertTrue(!xml.exists());
            assertEquals("200", s.last("project close SQLQ").substring(0, 3));
            assertEquals("200", s.last("project load SQLQ").substring(0, 3));
            assertEquals("200", s.last("project use SQLQ").substring(0, 3));
            assertTrue(s.tagName("//SQLQ/254/56/1").endsWith("/TagName=Pantry"));
            // The network name must survive the save as well as the renamed group.
            assertTrue(s.tagName("//SQLQ/254").endsWith("/TagName=Net254"));
        }
    }
}
