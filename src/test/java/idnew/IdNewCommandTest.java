package idnew;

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

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import unnamed.CommandDispatcher;
import unnamed.CommandServer;
import unnamed.GetParameterCommand;
import unnamed.GlobalConfig;
import unnamed.IdCommand;
import unnamed.NewCommand;

/**
 * The main command table's ID and NEW words through the running command server, with a network
 * on the interface stand-in: ID asks a unit for its type and version over the bus; NEW makes a
 * unit object for a unit the last sync did not see.
 */
class IdNewCommandTest {
    private static int port;
    private static CniStandIn cni;
    private static Socket socket;
    private static BufferedReader in;
    private static PrintWriter out;

    @BeforeAll
    static void startServer() throws Exception {
        File dir = Files.createTempDirectory("gateway-idnew").toFile();
        System.setProperty("CGATE_LOGS_HOME", dir.getAbsolutePath() + File.separator);
        File tagDir = new File(dir, "tag");
        assertTrue(tagDir.mkdirs());
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        GlobalConfig.instance.setValueOrStore("config-path", dir.getAbsolutePath(), null);
        // the shipped unit catalogue: NEW makes a unit object from its type and version
        File unitspec = new File("src/main/resources/unitspec").getAbsoluteFile();
        GlobalConfig.instance.setValueOrStore("unitcatalog.directory", unitspec.getPath(), null);
        GlobalConfig.instance.setValueOrStore("project.default.dir", tagDir.getAbsolutePath() + "/", null);
        GlobalConfig.instance.setValueOrStore("command-port", Integer.toString(port), null);
        GlobalConfig.instance.setValueOrStore("command-local-address", "127.0.0.1", null);
        // the stand-in leaves the identify attributes it does not know unanswered: wait less for them
        GlobalConfig.instance.setValueOrStore("response-delay", "1000", null);
        GlobalConfig.instance.setValueOrStore("network.retries", "0", null);
        // as CGate.main registers them
        CommandDispatcher.register("id", new IdCommand());
        CommandDispatcher.register("new", new NewCommand());
        CommandDispatcher.register("get", new GetParameterCommand());
        Thread t = new Thread(new CommandServer(false), "CommandServer");
        t.setDaemon(true);
        t.start();
        cni = new CniStandIn(0).start();
        cni.addUnit(0x0C, "DIMDN8", "2.10");
        connect();
        expect("200", "project new IDN");
        expect("200", "project use IDN");
        expect("200", "net create 254 cni " + cni.getAddress());
        expect("200", "net open 254");
        expect("200", "net sync 254");
    }

    @AfterAll
    static void stop() throws Exception {
        if (socket != null) {
            socket.close();
        }
        if (cni != null) {
            cni.close();
        }
    }

    private static void connect() throws Exception {
        for (int i = 0; i < 50 && socket == null; i++) {
            try {
                socket = new Socket("127.0.0.1", port);
            } catch (java.net.ConnectException e) {
                Thread.sleep(100);
            }
        }
        socket.setSoTimeout(120000);
        in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        out = new PrintWriter(socket.getOutputStream(), true);
        assertTrue(in.readLine().startsWith("201 "));
    }

    private static List<String> ask(String line) throws Exception {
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

    private static String last(String line) throws Exception {
        List<String> lines = ask(line);
        return lines.get(lines.size() - 1);
    }

    private static void expect(String prefix, String line) throws Exception {
        List<String> lines = ask(line);
        assertTrue(lines.get(lines.size() - 1).startsWith(prefix), line + " -> " + lines);
    }

    @Test
    void idAsksTheUnitForItsTypeAndVersion() throws Exception {
        int before = cni.getReceived().size();
        // a 300 line names its source by the object's own name (the unit address)
        assertEquals("300 12: Type=DIMDN8 Version=2.10", last("id //IDN/254/p/12").trim());
        // the identify requests went to unit 0C: attribute 1 (type) and 2 (version)
        List<String> sent = cni.getReceived().subList(before, cni.getReceived().size());
        assertTrue(sent.stream().anyMatch(l -> l.contains("0C002101")), sent.toString());
        assertTrue(sent.stream().anyMatch(l -> l.contains("0C002102")), sent.toString());
    }

    @Test
    void newMakesTheObjectOfAUnitTheNetworkHasNotSeen() throws Exception {
        // a unit joins the bus after the sync: the network holds no object for it
        cni.addUnit(0x14, "DIMDN8", "2.10");
        expect("401", "get //IDN/254/p/20 Type");
        String made = last("new //IDN/254/p/20 DIMDN8/2.10").trim();
        assertTrue(made.startsWith("200 OK: //IDN/254/") && made.endsWith("/20"), made);
        assertEquals("300 20: Type=DIMDN8", last("get //IDN/254/p/20 Type").trim());
        // the unit's arguments are TYPE/VERSION; the address parser hands the refusal on as a
        // failed address
        String refused = last("new //IDN/254/p/21 DIMDN8");
        assertTrue(refused.startsWith("401") && refused.contains("(Bad arguments)"), refused);
    }

    @Test
    void badAddressesAreRefused() throws Exception {
        // the address parser reports a bad part of an address as 401
        expect("401", "id //IDN/254/p/xyz");
        expect("401", "id //IDN/254/p/99");
        expect("401", "new //IDN/254/p/xyz DIMDN8/2.10");
        expect("400", "id");
    }
}
