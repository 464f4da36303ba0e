package projdir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import support.GatewayClient;
import support.Program;

/**
 * PROJECT DIR [all] and PROJECT DIRFULL from a client session on the program's command port: an XML project in the
 * project directory, and a project made in the SQLite store (REPOSITORY USE 2). The first test makes the
 * SQLite project, the others list it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ProjectDirJobsTest {

    private static Program program;

    @BeforeAll
    static void start() throws Exception {
        program = Program.prepare().start();
        try (GatewayClient c = program.session(20000)) {
            assertEquals("200", c.last("project new PDXML").substring(0, 3));
            assertEquals("200", c.last("project save PDXML").substring(0, 3));
            assertEquals("200", c.last("project close PDXML").substring(0, 3));
        }
    }

    @AfterAll
    static void stop() {
        program.close();
    }

    /** DIR lists the current repository only; an empty one answers 124. */
    @Test
    @Order(1)
    void dirListsTheProjectsOfTheCurrentRepository() throws Exception {
        try (GatewayClient c = program.session(20000)) {
            assertEquals(List.of("123 project=PDXML"), c.ask("project dir"));
            assertEquals("200", c.last("repository use 2").substring(0, 3));
            assertEquals("124 no projects found", c.last("project dir"));
            assertEquals("200", c.last("project new PDSQL").substring(0, 3));
            assertEquals("200", c.last("project save PDSQL").substring(0, 3));
            assertEquals("200", c.last("project close PDSQL").substring(0, 3));
            assertEquals(List.of("123 project=PDSQL"), c.ask("project dir"));
            assertEquals("200", c.last("repository use 1").substring(0, 3));
        }
    }

    /** DIR ALL lists the projects of every repository with their type, creation date and description. */
    @Test
    @Order(2)
    void dirAllListsEveryRepositoryWithTypeDateAndDescription() throws Exception {
        try (GatewayClient c = program.session(20000)) {
            List<String> lines = c.ask("project dir all");
            assertEquals(2, lines.size(), lines.toString());
            String date = "creationDate=\\d\\d/\\d\\d/\\d{4}";
            assertTrue(lines.stream().anyMatch(l -> l.matches("123.project=PDXML repository=XML " + date + " description=")),
                    lines.toString());
            assertTrue(lines.stream().anyMatch(l -> l.matches("123.project=PDSQL repository=SQL " + date + " description=.*")),
                    lines.toString());
        }
    }

    /** DIRFULL lists the current repository's projects with their description field. */
    @Test
    @Order(3)
    void dirfullListsNameAndDescription() throws Exception {
        try (GatewayClient c = program.session(20000)) {
            assertEquals(List.of("123 project=\"PDXML\" desc=\"PDXML\""), c.ask("project dirfull"));
        }
    }

    /** DIRFULL with a path lists the projects of that directory instead. */
    @Test
    @Order(4)
    void dirfullWithAPathListsThatDirectory() throws Exception {
        program.write("other/PDOTHER.xml", "<Installation/>\n");
        try (GatewayClient c = program.session(20000)) {
            assertEquals(List.of("123 project=\"PDOTHER\" desc=\"PDOTHER\""), c.ask("project dirfull other"));
        }
    }
}
