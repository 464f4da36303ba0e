package support;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stubs.cni.CniStandIn;

/**
 * What the tests that talk to the command port share: a client session on it (the 201 greeting, replies
 * read up to the final "NNN text" line past the "NNN-text" ones), and a project network opened at the
 * interface stand-in.
 */
public final class GatewayClient implements AutoCloseable {
    public final Socket socket;
    public final BufferedReader in;
    public final PrintWriter out;

    /** A session on the loopback command port, past the 201 greeting; reads time out after timeoutMillis. */
    public GatewayClient(int port, int timeoutMillis) throws Exception {
        this(connect(port), timeoutMillis);
    }

    /** A session on a connected socket, past the 201 greeting. */
    public GatewayClient(Socket socket, int timeoutMillis) throws IOException {
        this.socket = socket;
        socket.setSoTimeout(timeoutMillis);
        in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        // Autoflush only acts on println, printf and format; send prints and flushes itself.
        out = new PrintWriter(socket.getOutputStream(), true);
        String greeting = in.readLine();
        // The constructor fails on any other first line, such as a 421 refusal.
        assertTrue(greeting != null && greeting.startsWith("201 "), String.valueOf(greeting));
    }

    /** Closes the session (when there is one) and opens a new one: a new session gets its access level anew. */
    public static GatewayClient renew(GatewayClient session, int port, int timeoutMillis) throws Exception {
        if (session != null) {
            session.close();
        }
        return new GatewayClient(port, timeoutMillis);
    }

    /** Connects to the loopback port, trying again every 100 ms (50 times) while the server is not up yet. */
    public static Socket connect(int port) throws Exception {
        // 50 tries 100 ms apart is about 5 s before the last attempt.
        return connect(port, 50, () -> { });
    }

    /** As connect(port), trying the given number of times and running whileRefused after each refusal. */
    public static Socket connect(int port, int tries, Runnable whileRefused) throws Exception {
        for (int i = 0; i < tries; i++) {
            try {
                return new Socket("127.0.0.1", port);
            } catch (ConnectException e) {
                whileRefused.run();
                Thread.sleep(100);
            }
        }
        // This last try is outside the catch, so its ConnectException reaches the caller.
        return new Socket("127.0.0.1", port);
    }

    public void send(String line) {
        out.print(line + "\r\n");
        // Commands end in CRLF, and print does not trigger autoflush.
        out.flush();
    }

    /** Sends one line; returns every reply line up to the final one (code followed by a space). */
    public List<String> ask(String line) throws IOException {
        send(line);
        return replies(line);
    }

    /** The reply lines, up to the final one, of a line sent before. */
    public List<String> replies(String line) throws IOException {
        // A reply ends at the first line whose fourth character is not '-'. "300-a" goes on, "300
        // a" ends it, and so does a line of 3 characters or fewer.
        return readUntil(line, reply -> reply.length() <= 3 || reply.charAt(3) != '-');
    }

    /** The reply lines of a line sent before, up to the first one that ends the reply. */
    private List<String> readUntil(String line, Predicate<String> ends) throws IOException {
        List<String> lines = new ArrayList<>();
        String reply;
        do {
            reply = in.readLine();
            // A null line means the server closed the session; the failure names the command.
            assertNotNull(reply, "no reply to " + line);
            lines.add(reply);
        } while (!ends.test(reply));
        return lines;
    }

    /** Sends one line; returns the final reply line. */
    public String last(String line) throws IOException {
        List<String> lines = ask(line);
        return lines.get(lines.size() - 1);
    }

    /** Sends one line and checks that the final reply line starts with prefix (a code, or code and text). */
    public void expect(String prefix, String line) throws IOException {
        List<String> lines = ask(line);
        assertTrue(lines.get(lines.size() - 1).startsWith(prefix), line + " -> " + lines);
    }

    /** The TagName line of a dbget reply for the address, trimmed ("" when there is none). */
    public String tagName(String address) throws IOException {
        // When several lines match, the last one wins.
        String found = "";
        for (String reply : ask("dbget " + address)) {
            if (reply.contains("/TagName=")) {
                found = reply.trim();
            }
        }
        return found;
    }

    /** Sends one line; returns the lines of the XML snippet it answers with (343 ... 344), or up to a 4xx reply. */
    public List<String> snippet(String line) throws IOException {
        send(line);
        // The pattern needs a space after the code, so a "4xx-" continuation line does not end the
        // snippet.
        return readUntil(line, reply -> reply.startsWith("344") || reply.matches("^4\\d\\d .*"));
    }

    /**
     * Makes the project and uses it, with a tag database holding network 254 ("Net254", interface at the
     * address), its application 56 ("Lighting") and group 1 ("Kitchen").
     */
    public void tagProject(String project, String interfaceAddress) throws IOException {
        useProject(project);
        expect("200", "dbcreate");
        expect("301 OID=", "dbcreatenet 254 Net254 cni " + interfaceAddress);
        expect("301 OID=", "dbaddsafe //" + project + "/254 Application 56 Lighting");
        expect("301 OID=", "dbaddsafe //" + project + "/254/56 Group 1 Kitchen");
    }

    /** Makes the project and uses it. */
    public void useProject(String project) throws IOException {
        expect("200", "project new " + project);
        expect("200", "project use " + project);
    }

    /** The project made and used, with the network created at the interface stand-in and opened (and, once the open's own sync is done, synced). */
    public void openNetwork(String project, int network, CniStandIn cni, boolean sync) throws IOException {
        useProject(project);
        expect("200", "net create " + network + " cni " + cni.getAddress());
        expect("200", "net open " + network);
        if (sync) {
            sync(project, network);
        }
    }

    /** net sync once the open's own sync is done: it may start after the state reads ok, and a net sync meanwhile answers 408. */
    public void sync(String project, int network) throws IOException {
        awaitOk(project, network);
        List<String> lines = ask("net sync " + network);
        // Up to 120 retries 500 ms apart, about 60 s, while the reply says a sync is already in
        // progress.
        for (int i = 0; i < 120 && String.join(" ", lines).contains("already in progress"); i++) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            lines = ask("net sync " + network);
        }
        assertTrue(lines.get(lines.size() - 1).startsWith("200"), "net sync " + network + " -> " + lines);
    }

    /** Waits (up to 60 s) until the network is in state ok: a net open's own sync is done (a net sync meanwhile answers 408). */
    public void awaitOk(String project, int network) throws IOException {
        String state = last("get //" + project + "/" + network + " state");
        // Up to 240 reads 250 ms apart, about 60 s.
        for (int i = 0; i < 240 && !state.equals("300 " + network + ": state=ok"); i++) {
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            state = last("get //" + project + "/" + network + " state");
        }
        assertTrue(state.equals("300 " + network + ": state=ok"), state);
    }

    /** Waits (up to 5 s) until the stand-in has received a packet containing the text. */
    public static boolean received(CniStandIn cni, String text) throws InterruptedException {
        // 50 checks 100 ms apart, about 5 s.
        for (int i = 0; i < 50; i++) {
            for (String p : cni.getReceived()) {
                if (p.contains(text)) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    public static int freePort() throws IOException {
        // Port 0 lets the system choose. The probe is closed before returning, so the port is free
        // but not held until the caller binds it.
        try (ServerSocket probe = new ServerSocket(0)) {
            return probe.getLocalPort();
        }
    }
}
