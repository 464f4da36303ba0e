package startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.brinono.cgate.CGate;

/**
 * SHUTDOWN / RESTART with CONFIRM end the program, so the program runs in a child JVM started the
 * way the README starts it (the program's main class, in an empty working folder), with a config file
 * (-c) that moves every port to a free loopback port.
 */
class StartupShutdownTest {

    private static int freePort() throws Exception {
        try (ServerSocket probe = new ServerSocket(0)) {
            return probe.getLocalPort();
        }
    }

    /** Starts the program in a new folder, sends word then confirm, returns the exit code. */
    private static int startAndConfirm(String word, String confirmed) throws Exception {
        File dir = Files.createTempDirectory("gateway-" + word).toFile();
        File config = new File(dir, "config");
        config.mkdirs();
        int port = freePort();
        String settings = "command-port=" + port + "\n"
                + "command-local-address=127.0.0.1\n"
                + "event-port=" + freePort() + "\n"
                + "load-change-port=" + freePort() + "\n"
                + "config-change-port=" + freePort() + "\n"
                + "secure.port-base=" + freePort() + "\n";
        Files.write(new File(config, "gateway.txt").toPath(), settings.getBytes(StandardCharsets.ISO_8859_1));

        String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        ProcessBuilder pb = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-exports", "java.xml/com.sun.org.apache.xml.internal.serialize=ALL-UNNAMED",
                "-cp", cp, CGate.class.getName(), "-c", "gateway.txt");
        pb.directory(dir);
        pb.redirectErrorStream(true);
        pb.redirectOutput(new File(dir, "console.txt"));
        Process p = pb.start();
        try {
            Socket s = null;
            for (int i = 0; i < 600 && s == null && p.isAlive(); i++) {
                try {
                    s = new Socket("127.0.0.1", port);
                } catch (java.net.ConnectException e) {
                    Thread.sleep(100);
                }
            }
            assertTrue(s != null, "no command port; console: "
                    + new String(Files.readAllBytes(new File(dir, "console.txt").toPath()), StandardCharsets.UTF_8));
            try (Socket c = s) {
                c.setSoTimeout(30000);
                BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
                PrintWriter out = new PrintWriter(c.getOutputStream(), true);
                assertTrue(in.readLine().startsWith("201 "));
                out.print(word + "\r\n");
                out.flush();
                String asked = in.readLine();
                assertTrue(asked.startsWith("600"), asked);
                out.print("confirm\r\n");
                out.flush();
                String done = in.readLine();
                assertTrue(done.startsWith(confirmed), done);
            }
            assertTrue(p.waitFor(60, TimeUnit.SECONDS), "program did not end");
            return p.exitValue();
        } finally {
            p.destroyForcibly();
        }
    }

    @Test
    void shutdownConfirmEndsTheProgram() throws Exception {
        assertEquals(0, startAndConfirm("shutdown", "206"));
    }

    @Test
    void restartConfirmEndsWithTheRestartCode() throws Exception {
        assertEquals(126, startAndConfirm("restart", "205"));
    }
}
