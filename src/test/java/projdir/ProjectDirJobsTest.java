package projdir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import unnamed.CommandServer;
import unnamed.ComponentLoader;
import unnamed.GlobalConfig;

/**
 * PROJECT DIR [all] and PROJECT DIRFULL from a client session on the command server: an XML project in the
 * project directory, and a project made in the SQLite store (REPOSITORY USE 2). The first test makes the
 * SQLite project, the others list it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ProjectDirJobsTest {

    private static int port;

    @BeforeAll
    static void startServer() throws Exception {
        File dir = Files.createTempDirectory("cgate-projdir").toFile();
        System.setProperty("CGATE_LOGS_HOME", dir.getAbsolutePath() + File.separator);
        File tagDir = new File(dir, "tag");
        assertTrue(tagDir.mkdirs());
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        GlobalConfig.instance.setValueOrStore("config-path", dir.getAbsolutePath(), null);
        GlobalConfig.instance.setValueOrStore("project.default.dir", tagDir.getAbsolutePath() + "/", null);
        GlobalConfig.instance.setValueOrStore("command-port", Integer.toString(port), null);
        GlobalConfig.instance.setValueOrStore("command-local-address", "127.0.0.1", null);
        Thread t = new Thread(new CommandServer(false), "CommandServer");
        t.setDaemon(true);
        t.start();
        new ComponentLoader().run();
        try (Client c = new Client()) {
            assertEquals("200", c.ask("project new PDXML").substring(0, 3));
            assertEquals("200", c.ask("project save PDXML").substring(0, 3));
            assertEquals("200", c.ask("project close PDXML").substring(0, 3));
        }
    }

    /** DIR lists the current repository only; an empty one answers 124. */
    @Test
    @Order(1)
    void dirListsTheProjectsOfTheCurrentRepository() throws Exception {
        try (Client c = new Client()) {
            assertEquals(List.of("123 project=PDXML"), c.askAll("project dir"));
            assertEquals("200", c.ask("repository use 2").substring(0, 3));
            assertEquals("124 no projects found", c.ask("project dir"));
            assertEquals("200", c.ask("project new PDSQL").substring(0, 3));
            assertEquals("200", c.ask("project save PDSQL").substring(0, 3));
            assertEquals("200", c.ask("project close PDSQL").substring(0, 3));
            assertEquals(List.of("123 project=PDSQL"), c.askAll("project dir"));
            assertEquals("200", c.ask("repository use 1").substring(0, 3));
        }
    }

    /** DIR ALL lists the projects of every repository with their type, creation date and description. */
    @Test
    @Order(2)
    void dirAllListsEveryRepositoryWithTypeDateAndDescription() throws Exception {
        try (Client c = new Client()) {
            List<String> lines = c.askAll("project dir all");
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
        try (Client c = new Client()) {
            assertEquals(List.of("123 project=\"PDXML\" desc=\"PDXML\""), c.askAll("project dirfull"));
        }
    }

    /** A client session on the command port. */
    private static final class Client implements AutoCloseable {
        private final Socket socket;
        private final BufferedReader in;
        private final PrintWriter out;

        Client() throws Exception {
            Socket s = null;
            for (int i = 0; i < 50 && s == null; i++) {
                try {
                    s = new Socket("127.0.0.1", port);
                } catch (java.net.ConnectException e) {
                    Thread.sleep(100);
                }
            }
            assertNotNull(s);
            socket = s;
            socket.setSoTimeout(20000);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out = new PrintWriter(socket.getOutputStream(), true);
            assertTrue(in.readLine().startsWith("201 "));
        }

        /** Sends one line and returns the final reply line. */
        String ask(String line) throws Exception {
            List<String> all = askAll(line);
            return all.get(all.size() - 1);
        }

        /** Sends one line and returns every reply line up to the final one (code followed by a space). */
        List<String> askAll(String line) throws Exception {
            out.print(line + "\r\n");
            out.flush();
            List<String> lines = new ArrayList<>();
            String reply;
            do {
                reply = in.readLine();
                assertNotNull(reply, "no reply to " + line);
                lines.add(reply);
            } while (reply.length() > 3 && reply.charAt(3) == '-');
            return lines;
        }

        @Override
        public void close() throws Exception {
            socket.close();
        }
    }
}
