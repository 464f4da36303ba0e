package startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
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
 * Starts the command server the way CGate.main does (a CommandServer thread; each client gets a
 * CmdSession with the CommandDispatcher) on a free loopback port and talks to it as a client.
 */
class StartupCommandServerTest {
    private static int port;

    @BeforeAll
    static void startServer() throws Exception {
        File dir = Files.createTempDirectory("cgate-start").toFile();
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

    @Test
    void greetingNoopUnknownWordAndQuit() throws Exception {
        try (Socket s = connect()) {
            s.setSoTimeout(10000);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);

            String greeting = in.readLine();
            assertNotNull(greeting);
            assertTrue(greeting.startsWith("201 "), greeting);

            out.print("noop\r\n");
            out.flush();
            assertTrue(in.readLine().startsWith("200 "));

            out.print("no_such_word\r\n");
            out.flush();
            assertTrue(in.readLine().startsWith("400 "));

            out.print("quit\r\n");
            out.flush();
            String bye = in.readLine();
            assertNotNull(bye);
            assertEquals("204", bye.substring(0, 3));
            // the server closes the session after quit
            assertNull(in.readLine());
        }
    }
}
