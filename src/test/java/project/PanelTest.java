package project;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import support.Program;

/**
 * VCGate under a virtual display (Xvfb): its window opens with the Networks tab and table, and
 * the server it starts answers on the command port. Runs the program in a child JVM, since the
 * display is chosen when AWT starts. Skipped where Xvfb is not installed.
 */
class PanelTest {

    @Test
    void vcgateShowsItsWindowWithTheNetworksTable() throws Exception {
        File xvfb = new File("/usr/bin/Xvfb");
        // The test is skipped rather than failed on a host without Xvfb.
        assumeTrue(xvfb.canExecute(), "Xvfb not installed");
        // the working folder and config the README's start uses, with free loopback ports
        Program program = Program.prepare();
        File dir = program.dir;
        // Xvfb picks a free display and writes its number once it takes clients
        Process x = new ProcessBuilder(xvfb.getPath(), "-displayfd", "1", "-screen", "0", "800x600x24", "-nolisten", "tcp")
                .redirectError(new File(dir, "xvfb.log")).start();
        try {
            // This blocks until Xvfb writes the number. Null means it ended without writing one.
            String display = new BufferedReader(new InputStreamReader(x.getInputStream(), StandardCharsets.US_ASCII)).readLine();
            assertTrue(display != null && x.isAlive(), "Xvfb did not start");
            List<String> cmd = new ArrayList<>();
            cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
            cmd.add("--add-exports");
            // Opens the JDK-internal XML serializer package to class-path code in the child JVM.
            cmd.add("java.xml/com.sun.org.apache.xml.internal.serialize=ALL-UNNAMED");
            cmd.add("-cp");
            // Under Maven Surefire the test class path is in this property. Otherwise the JVM's
            // own class path is used.
            cmd.add(System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")));
            cmd.add(PanelProbe.class.getName());
            cmd.add(Integer.toString(program.port));
            cmd.add("-c");
            cmd.add("gateway-config.txt");
            ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true)
                    .redirectOutput(new File(dir, "probe.log"));
            // DISPLAY is set only for the child, so this JVM's AWT is untouched.
            pb.environment().put("DISPLAY", ":" + display);
            Process probe = pb.start();
            // 180 s covers the probe's 60 s window wait plus its roughly 60 s wait for the command
            // port.
            boolean done = probe.waitFor(180, TimeUnit.SECONDS);
            if (!done) {
                // A probe that is still running is killed. The assert below then fails with its
                // log.
                probe.destroyForcibly();
            }
            String log = new String(Files.readAllBytes(new File(dir, "probe.log").toPath()), StandardCharsets.UTF_8);
            assertTrue(done && log.contains("PANEL-OK"), log);
        } finally {
            // Xvfb is stopped even when the test fails.
            x.destroy();
        }
    }
}
