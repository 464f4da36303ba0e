package dali;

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
import unnamed.GlobalConfig;

/**
 * The dali and deploy_queue command groups as a client reaches them: the command server CGate starts,
 * its dispatcher's lazy "dali" / "deploy_queue" entries, the command sets and commands, answered with
 * their reply codes.
 */
class DaliCommandServerTest {
    private static int port;

    @BeforeAll
    static void startServer() throws Exception {
        File dir = Files.createTempDirectory("cgate-dali").toFile();
        System.setProperty("CGATE_LOGS_HOME", dir.getAbsolutePath() + File.separator);
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        GlobalConfig.instance.setValueOrStore("config-path", dir.getAbsolutePath(), null);
        GlobalConfig.instance.setValueOrStore("command-port", Integer.toString(port), null);
        GlobalConfig.instance.setValueOrStore("command-local-address", "127.0.0.1", null);
        Thread t = new Thread(new CommandServer(false), "CommandServer");
        t.setDaemon(true);
        t.start();
    }

    private static Socket connect() throws Exception {
        for (int i = 0; i < 50; i++) {
            try {
                return new Socket("127.0.0.1", port);
            } catch (java.net.ConnectException e) {
                Thread.sleep(100);
            }
        }
        return new Socket("127.0.0.1", port);
    }

    /** Sends one command line and returns the final reply line (the one with a space after the code). */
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

    private static BufferedReader open(Socket s) throws Exception {
        s.setSoTimeout(15000);
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
        String greeting = in.readLine();
        assertTrue(greeting != null && greeting.startsWith("201 "), String.valueOf(greeting));
        return in;
    }

    @Test
    void catalogListAnswersWithoutLoadedCatalogue() throws Exception {
        try (Socket s = connect()) {
            BufferedReader in = open(s);
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            // nothing has loaded a catalogue: the command's own "no loaded catalog devices" reply
            String reply = ask(in, out, "dali catalog list");
            assertTrue(reply.startsWith("450 "), reply);
        }
    }

    @Test
    void badWordsGetTheErrorReplies() throws Exception {
        try (Socket s = connect()) {
            BufferedReader in = open(s);
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            // unknown sub-command of the dali group
            assertTrue(ask(in, out, "dali no_such_word").startsWith("400"));
            // too few arguments for a level recall
            assertTrue(ask(in, out, "dali recall_max").startsWith("400"));
            // a gateway address that resolves to nothing
            // (the address reply: 400 syntax / 401 not found, nothing is sent)
            String reply = ask(in, out, "dali recall_max //NOPROJECT/254/99 A $01");
            assertTrue(reply.startsWith("40"), reply);
        }
    }

    @Test
    void deployQueueGroupAnswers() throws Exception {
        try (Socket s = connect()) {
            BufferedReader in = open(s);
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            // the lazy "deploy_queue" entry loads its group; nothing is queued yet
            assertTrue(ask(in, out, "deploy_queue list").startsWith("450 "));
            assertTrue(ask(in, out, "deploy_queue no_such_word").startsWith("400"));
        }
    }

    @Test
    void deployQueueRetriesAStoppedProgrammerAndDeletesAll() throws Exception {
        try (Socket s = connect()) {
            BufferedReader in = open(s);
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            assertTrue(ask(in, out, "programmer create r1 task1 route1").startsWith("200"));
            assertTrue(ask(in, out, "deploy_queue add r1").startsWith("200"));
            // a programmer with nothing to do runs and stops; only then is a retry taken (502 while it runs)
            String retry = ask(in, out, "deploy_queue retry r1");
            for (int i = 0; i < 50 && retry.startsWith("502"); i++) {
                Thread.sleep(100);
                retry = ask(in, out, "deploy_queue retry r1");
            }
            assertTrue(retry.startsWith("200 "), retry);
            assertTrue(ask(in, out, "deploy_queue delete_all someday").startsWith("400"));
            // every task group leaves the queue and the programmer registry
            assertTrue(ask(in, out, "deploy_queue delete_all").startsWith("200"));
            assertTrue(ask(in, out, "deploy_queue list").startsWith("450 "));
            assertTrue(ask(in, out, "programmer list").startsWith("450 "));
        }
    }
}
