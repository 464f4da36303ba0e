package sqldb;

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

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.CommandServer;
import unnamed.ComponentLoader;
import unnamed.GlobalConfig;

/**
 * TRANSFORM XML_TO_SQL and SQL_TO_XML as a client session drives them through the command server:
 * an XML project saved by "project save" becomes tag/NAME.db and that becomes an XML project again,
 * which "project load" accepts.
 */
class SqlTransformCommandTest {

    private static File tagDir;
    private static int port;

    @BeforeAll
    static void startServer() throws Exception {
        File dir = Files.createTempDirectory("cgate-sqldb").toFile();
        System.setProperty("CGATE_LOGS_HOME", dir.getAbsolutePath() + File.separator);
        tagDir = new File(dir, "tag");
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
    }

    private static Socket connect() throws Exception {
        Socket socket = null;
        for (int i = 0; i < 50 && socket == null; i++) {
            try {
                socket = new Socket("127.0.0.1", port);
            } catch (java.net.ConnectException e) {
                Thread.sleep(100);
            }
        }
        assertNotNull(socket);
        return socket;
    }

    @Test
    void xmlProjectGoesToSqliteAndBack() throws Exception {
        Socket socket = connect();
        try (Socket s = socket) {
            s.setSoTimeout(20000);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            assertTrue(in.readLine().startsWith("201 "));

            assertEquals("200", ask(in, out, "project new SQLA").substring(0, 3));
            assertEquals("200", ask(in, out, "project save SQLA").substring(0, 3));
            assertEquals("200", ask(in, out, "project close SQLA").substring(0, 3));

            String reply = ask(in, out, "transform xml_to_sql SQLA SQLB");
            assertEquals("200", reply.substring(0, 3), reply);
            assertTrue(new File(tagDir, "SQLB.db").isFile());
            // the destination is never overwritten
            assertTrue(ask(in, out, "transform xml_to_sql SQLA SQLB").startsWith("408"));

            reply = ask(in, out, "transform sql_to_xml SQLB SQLC");
            assertEquals("200", reply.substring(0, 3), reply);
            assertTrue(new File(tagDir, "SQLC.xml").isFile());
            assertEquals("200", ask(in, out, "project load SQLC").substring(0, 3));
        }
    }

    /** TRANSFORM MIGRATE_SQL works on the project's .db file; a project without one is refused with 408. */
    @Test
    void migrateSqlOpensTheProjectDbFile() throws Exception {
        try (Socket s = connect()) {
            s.setSoTimeout(20000);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            assertTrue(in.readLine().startsWith("201 "));

            assertEquals("200", ask(in, out, "project new MIGA").substring(0, 3));
            assertEquals("200", ask(in, out, "project save MIGA").substring(0, 3));
            assertEquals("200", ask(in, out, "project close MIGA").substring(0, 3));
            assertEquals("200", ask(in, out, "transform xml_to_sql MIGA MIGB").substring(0, 3));

            String reply = ask(in, out, "transform migrate_sql MIGB");
            assertEquals("200", reply.substring(0, 3), reply);
            // MIGA has only its XML file
            reply = ask(in, out, "transform migrate_sql MIGA");
            assertTrue(reply.startsWith("408 ") && reply.contains("does not exist"), reply);
        }
    }

    /**
     * A project with only a NAME.db file (made by TRANSFORM XML_TO_SQL) is loaded by "project load" from
     * SQLite with its network, application and group, and "project save" writes it back to that file.
     */
    @Test
    void projectLoadAndSaveUseTheProjectDbFile() throws Exception {
        try (Socket s = connect()) {
            s.setSoTimeout(20000);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            assertTrue(in.readLine().startsWith("201 "));

            assertEquals("200", ask(in, out, "project new SQLP").substring(0, 3));
            assertEquals("200", ask(in, out, "project use SQLP").substring(0, 3));
            assertEquals("200", ask(in, out, "dbcreate").substring(0, 3));
            assertTrue(ask(in, out, "dbcreatenet 254 Net254 cni 127.0.0.1:10001").startsWith("301"));
            assertTrue(ask(in, out, "dbaddsafe //SQLP/254 Application 56 Lighting").startsWith("301"));
            assertTrue(ask(in, out, "dbaddsafe //SQLP/254/56 Group 1 Kitchen").startsWith("301"));
            assertEquals("200", ask(in, out, "project save SQLP").substring(0, 3));
            assertEquals("200", ask(in, out, "project close SQLP").substring(0, 3));
            assertEquals("200", ask(in, out, "transform xml_to_sql SQLP SQLQ").substring(0, 3));

            File db = new File(tagDir, "SQLQ.db");
            File xml = new File(tagDir, "SQLQ.xml");
            assertTrue(db.isFile() && !xml.exists());
            String reply = ask(in, out, "project load SQLQ");
            assertEquals("200", reply.substring(0, 3), reply);
            assertEquals("200", ask(in, out, "project use SQLQ").substring(0, 3));
            assertTrue(tagName(in, out, "//SQLQ/254").endsWith("/TagName=Net254"));
            assertTrue(tagName(in, out, "//SQLQ/254/56").endsWith("/TagName=Lighting"));
            assertTrue(tagName(in, out, "//SQLQ/254/56/1").endsWith("/TagName=Kitchen"));

            assertEquals("200", ask(in, out, "dbsetsafe //SQLQ/254/56/1/TagName Pantry").substring(0, 3));
            assertEquals("200", ask(in, out, "project save SQLQ").substring(0, 3));
            assertTrue(!xml.exists());
            assertEquals("200", ask(in, out, "project close SQLQ").substring(0, 3));
            assertEquals("200", ask(in, out, "project load SQLQ").substring(0, 3));
            assertEquals("200", ask(in, out, "project use SQLQ").substring(0, 3));
            assertTrue(tagName(in, out, "//SQLQ/254/56/1").endsWith("/TagName=Pantry"));
            assertTrue(tagName(in, out, "//SQLQ/254").endsWith("/TagName=Net254"));
        }
    }

    /** The TagName line of a dbget reply ("" when there is none). */
    private static String tagName(BufferedReader in, PrintWriter out, String address) throws Exception {
        out.print("dbget " + address + "\r\n");
        out.flush();
        String found = "";
        String reply;
        do {
            reply = in.readLine();
            assertNotNull(reply, "no reply to dbget " + address);
            if (reply.contains("/TagName="))
                found = reply.trim();
        } while (reply.length() > 3 && reply.charAt(3) == '-');
        return found;
    }

    /** Sends one line and returns the final reply line (code followed by a space). */
    private static String ask(BufferedReader in, PrintWriter out, String line) throws Exception {
        out.print(line + "\r\n");
        out.flush();
        String reply;
        do {
            reply = in.readLine();
            assertNotNull(reply, "no reply to " + line);
        } while (reply.length() > 3 && reply.charAt(3) == '-');
        return reply;
    }
}
