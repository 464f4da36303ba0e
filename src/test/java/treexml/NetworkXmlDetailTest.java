package treexml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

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
import unnamed.GlobalConfig;
import unnamed.NetworkXmlCommand;

/**
 * TREEXMLDETAIL as a client reaches it: the command server CGate starts, the word registered as
 * CGate.main registers it, a cni network at the interface stand-in on loopback.
 */
class NetworkXmlDetailTest {
    private static int port;
    private static CniStandIn cni;
    private static Socket socket;
    private static BufferedReader in;
    private static PrintWriter out;

    @BeforeAll
    static void startServer() throws Exception {
        assumeTrue(inBuild("com.brinono.cgate.cbus.net.CBusCniNetwork")
                && inBuild("com.brinono.cgate.cbus.app.lighting.CBusLightingApplication"), "network engine not in the build yet");
        File dir = Files.createTempDirectory("cgate-treexml").toFile();
        System.setProperty("CGATE_LOGS_HOME", dir.getAbsolutePath() + File.separator);
        File tagDir = new File(dir, "tag");
        assertTrue(tagDir.mkdirs());
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        GlobalConfig.instance.setValueOrStore("config-path", dir.getAbsolutePath(), null);
        GlobalConfig.instance.setValueOrStore("project.default.dir", tagDir.getAbsolutePath() + "/", null);
        GlobalConfig.instance.setValueOrStore("command-port", Integer.toString(port), null);
        GlobalConfig.instance.setValueOrStore("command-local-address", "127.0.0.1", null);
        GlobalConfig.instance.setValueOrStore("response-delay", "1000", null);
        GlobalConfig.instance.setValueOrStore("network.retries", "0", null);
        CommandDispatcher.register("treexmldetail", new NetworkXmlCommand());
        Thread t = new Thread(new CommandServer(false), "CommandServer");
        t.setDaemon(true);
        t.start();
        cni = new CniStandIn(0).start();
        cni.addUnit(0x0C, "DIMDN8", "2.10");
        for (int i = 0; i < 50 && socket == null; i++) {
            try {
                socket = new Socket("127.0.0.1", port);
            } catch (java.net.ConnectException e) {
                Thread.sleep(100);
            }
        }
        assertNotNull(socket);
        socket.setSoTimeout(60000);
        in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        out = new PrintWriter(socket.getOutputStream(), true);
        assertTrue(in.readLine().startsWith("201 "));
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

    private static boolean inBuild(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /** Sends one line; returns the reply lines up to the final one (code and a space). */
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

    @Test
    void networkTreeComesAsXmlWithUnitsAndGroups() throws Exception {
        assertTrue(last("project new TX").startsWith("200"));
        assertTrue(last("project use TX").startsWith("200"));
        assertTrue(last("net create 254 cni " + cni.getAddress()).startsWith("200"));
        assertTrue(last("net open 254").startsWith("200"));
        assertTrue(last("net sync 254").startsWith("200"));
        assertTrue(last("lighting on //TX/254/56/40 force").startsWith("200"));

        out.print("treexmldetail //TX/254\r\n");
        out.flush();
        List<String> xml = new ArrayList<>();
        String line;
        do {
            line = in.readLine();
            assertNotNull(line);
            xml.add(line.replaceFirst("^347-", ""));
        } while (!line.startsWith("344") && !line.matches("^4\\d\\d .*"));
        String text = String.join("\n", xml);
        assertTrue(xml.get(0).startsWith("343") && line.startsWith("344"), text);
        // the unit the stand-in reports, with its type and state
        assertTrue(text.matches("(?s).*<Unit>\\s*<Type>DIMDN8</Type>.*<Address>12</Address>.*<State>\\w+</State>\\s*</Unit>.*"), text);
        // the lighting application with the group just switched on
        assertTrue(text.matches("(?s).*<Application>\\s*<Address>56</Address>.*<Group>\\s*<Address>40</Address>\\s*<Level>255</Level>.*"), text);

        // an unknown network, and a word that is no option
        assertEquals("401", last("treexmldetail //TX/99").substring(0, 3));
        assertEquals("400", last("treexmldetail //TX/254 deep").substring(0, 3));
    }
}
