package project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
import org.junit.jupiter.api.Test;

import unnamed.CommandServer;
import unnamed.ComponentLoader;
import unnamed.GlobalConfig;

/**
 * REPOSITORY LIST/USE from a client session on the command server: the project directory (XML files) and
 * the SQLite store are listed, USE switches between them, and a project made while the SQLite store is
 * current is saved to NAME.db and read back from it.
 */
class RepositoryJobsTest {

    private static File tagDir;
    private static int port;

    @BeforeAll
    static void startServer() throws Exception {
        File dir = Files.createTempDirectory("cgate-repository").toFile();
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

    @Test
    void sqliteRepositoryCreatesSavesAndOpensProjects() throws Exception {
        try (Socket s = connect()) {
            s.setSoTimeout(20000);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            assertTrue(in.readLine().startsWith("201 "));

            List<String> list = askAll(in, out, "repository list");
            assertEquals(2, list.size(), list.toString());
            assertTrue(list.get(0).startsWith("123-index=1 type=xml-file ") && list.get(0).endsWith(" current=yes"), list.toString());
            assertTrue(list.get(1).startsWith("123 index=2 type=sqlite-file ") && list.get(1).endsWith(" current=no"), list.toString());

            assertEquals("200", ask(in, out, "repository use 2").substring(0, 3));
            list = askAll(in, out, "repository list");
            assertTrue(list.get(0).endsWith(" current=no") && list.get(1).endsWith(" current=yes"), list.toString());

            assertEquals("200", ask(in, out, "project new REPS").substring(0, 3));
            assertEquals("200", ask(in, out, "project use REPS").substring(0, 3));
            assertTrue(ask(in, out, "dbcreatenet 254 Net254 cni 127.0.0.1:10001").startsWith("301"));
            assertTrue(ask(in, out, "dbaddsafe //REPS/254 Application 56 Lighting").startsWith("301"));
            assertEquals("200", ask(in, out, "project save REPS").substring(0, 3));
            byte[] head = Files.readAllBytes(new File(tagDir, "REPS.db").toPath());
            assertEquals("SQLite format 3", new String(head, 0, 15, StandardCharsets.US_ASCII));
            assertFalse(new File(tagDir, "REPS.xml").exists());
            assertEquals("200", ask(in, out, "project close REPS").substring(0, 3));

            String reply = ask(in, out, "project load REPS");
            assertEquals("200", reply.substring(0, 3), reply);
            assertEquals("200", ask(in, out, "project use REPS").substring(0, 3));
            assertTrue(tagName(in, out, "//REPS/254").endsWith("/TagName=Net254"));
            assertTrue(tagName(in, out, "//REPS/254/56").endsWith("/TagName=Lighting"));

            // the repository stays while a project is open
            reply = ask(in, out, "repository use 1");
            assertTrue(reply.startsWith("400 "), reply);
            assertEquals("200", ask(in, out, "project close REPS").substring(0, 3));
            assertEquals("200", ask(in, out, "repository use 1").substring(0, 3));
            assertTrue(askAll(in, out, "repository list").get(0).endsWith(" current=yes"));
        }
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

    /** The TagName line of a dbget reply ("" when there is none). */
    private static String tagName(BufferedReader in, PrintWriter out, String address) throws Exception {
        String found = "";
        for (String reply : askAll(in, out, "dbget " + address))
            if (reply.contains("/TagName="))
                found = reply.trim();
        return found;
    }

    /** Sends one line and returns the final reply line (code followed by a space). */
    private static String ask(BufferedReader in, PrintWriter out, String line) throws Exception {
        List<String> all = askAll(in, out, line);
        return all.get(all.size() - 1);
    }

    /** Sends one line and returns every reply line up to the final one. */
    private static List<String> askAll(BufferedReader in, PrintWriter out, String line) throws Exception {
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
}
