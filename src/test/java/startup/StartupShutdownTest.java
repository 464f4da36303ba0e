package startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.brinono.cgate.CGate;

import support.GatewayClient;

/**
 * SHUTDOWN / RESTART with CONFIRM end the program, so the program runs in a child JVM started the
 * way the README starts it (the program's main class, in an empty working folder), with a config file
 * (-c) that moves every port to a free loopback port.
 */
class StartupShutdownTest {

    private static String console(File dir) {
        try {
            return new String(Files.readAllBytes(new File(dir, "console.txt").toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return e.toString();
        }
    }

    /** Starts the program in a new folder, sends word then confirm, returns the exit code. */
    private static int startAndConfirm(String word, String confirmed) throws Exception {
        File dir = Files.createTempDirectory("gateway-" + word).toFile();
        File config = new File(dir, "config");
        config.mkdirs();
        int port = GatewayClient.freePort();
        String settings = "command-port=" + port + "\n"
                + "command-local-address=127.0.0.1\n"
                + "event-port=" + GatewayClient.freePort() + "\n"
                + "load-change-port=" + GatewayClient.freePort() + "\n"
                + "config-change-port=" + GatewayClient.freePort() + "\n"
                + "secure.port-base=" + GatewayClient.freePort() + "\n";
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
            try (GatewayClient c = new GatewayClient(GatewayClient.connect(port, 600,
                    () -> assertTrue(p.isAlive(), "no command port; console: " + console(dir))), 30000)) {
                c.send(word);
                String asked = c.in.readLine();
                assertTrue(asked.startsWith("600"), asked);
                c.send("confirm");
                String done = c.in.readLine();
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
