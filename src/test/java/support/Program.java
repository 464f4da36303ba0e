package support;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * The program as the README starts it: com.brinono.cgate.CGate in a child JVM, in a new working folder laid
 * out as the README's start command lays it out, with config/gateway-config.txt putting every port on a free
 * loopback port (plus the caller's setting lines).
 */
public final class Program implements AutoCloseable {
    public final File dir;
    public final int port;
    public final int eventPort;
    public final int loadChangePort;
    public final int configChangePort;
    private Process process;

    /**
     * Each port comes from GatewayClient.freePort() while the child is not yet running, and all of
     * them go into the config file written below.
     */
    private Program(String... settings) throws IOException {
        dir = Files.createTempDirectory("gateway").toFile();
        port = GatewayClient.freePort();
        eventPort = GatewayClient.freePort();
        loadChangePort = GatewayClient.freePort();
        configChangePort = GatewayClient.freePort();
        // These folders are made empty up front. The enable test looks for its saved state under
        // tag/app/enable.
        for (String folder : new String[] {"Dali Catalogue/devices", "Dali Catalogue/channels", "Dali Catalogue/params",
                "tag/archived", "tag/app/enable"}) {
            new File(dir, folder).mkdirs();
        }
        for (String folder : new String[] {"unitspec", "dali_catalogue", "transform"}) {
            Path from = Path.of("src/main/resources", folder);
            // Files.walk yields the root first, and a folder before its contents. So the folder
            // itself is created (its relative path is empty) before any file is copied into it.
            try (Stream<Path> files = Files.walk(from)) {
                for (Path f : (Iterable<Path>) files::iterator) {
                    Path to = dir.toPath().resolve(folder).resolve(from.relativize(f).toString());
                    if (Files.isDirectory(f)) {
                        Files.createDirectories(to);
                    } else {
                        // Files.copy refuses an existing target. A later write() of the same path
                        // replaces the copied file instead.
                        Files.copy(f, to);
                    }
                }
            }
        }
        // The command port listens on loopback only. The caller's lines are appended after these.
        StringBuilder config = new StringBuilder("command-port=" + port + "\ncommand-local-address=127.0.0.1\n"
                + "event-port=" + eventPort + "\nload-change-port=" + loadChangePort + "\nconfig-change-port="
                + configChangePort + "\nsecure.port-base=" + GatewayClient.freePort() + "\n");
        for (String line : settings) {
            config.append(line).append('\n');
        }
        write("config/gateway-config.txt", config.toString());
    }

    /** The working folder and its config, not started yet. */
    public static Program prepare(String... settings) throws IOException {
        return new Program(settings);
    }

    /** prepare(settings).start() (with no settings: prepare().start(), as start() names the instance method) */
    public static Program start(String... settings) throws Exception {
        return prepare(settings).start();
    }

    /** Writes a file of the working folder (path relative to it). */
    public Program write(String path, String text) throws IOException {
        File f = new File(dir, path);
        // Makes the parent folders first, so files in new folders such as config/ can be written.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** Starts the program (the README's java command); waits until its start is done and its command port answers. */
    public Program start() throws Exception {
        // Under Surefire the test class path comes from its property, otherwise from the running
        // JVM's class path.
        String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        // Opens the JDK's internal XML serializer package to the class path code of the child.
        process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-exports", "java.xml/com.sun.org.apache.xml.internal.serialize=ALL-UNNAMED",
                "-cp", cp, "com.brinono.cgate.CGate", "-c", "gateway-config.txt")
                .directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "console.txt")).start();
        // Waits up to 600 × 100 ms = 60 s for the start line. It fails at once if the child has
        // ended, with the console text as the message.
        for (int i = 0; i < 600 && !log().contains("C-Gate is running."); i++) {
            assertTrue(process.isAlive(), "program ended: " + log());
            Thread.sleep(100);
        }
        // a first session past its greeting: the access file is loaded (and written) on the first connection
        new GatewayClient(GatewayClient.connect(port, 10, () -> assertTrue(process.isAlive(), "program ended: " + log())),
                20000).close();
        return this;
    }

    /** A client session past the 201 greeting; reads time out after timeoutMillis. */
    public GatewayClient session(int timeoutMillis) throws Exception {
        return new GatewayClient(port, timeoutMillis);
    }

    /** The child JVM (for its exit code). */
    public Process process() {
        return process;
    }

    /** What the program wrote to its console. */
    public String log() {
        try {
            // Returns the error text instead of throwing, so log() can always go into an assertion
            // message.
            return Files.readString(new File(dir, "console.txt").toPath());
        } catch (IOException e) {
            return e.toString();
        }
    }

    @Override
    public void close() {
        if (process != null) {
            process.destroyForcibly();
        }
    }
}
