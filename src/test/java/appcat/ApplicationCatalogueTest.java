package appcat;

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

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import unnamed.CommandServer;
import unnamed.GlobalConfig;

/**
 * The application catalogue (applications.xml) as a client session meets it: the command server
 * CGate starts, a cni network at the interface stand-in on loopback, and application objects
 * created from the catalogue when an address first names them.
 */
class ApplicationCatalogueTest {
    private static int port;
    private static CniStandIn cni;
    private static Socket socket;
    private static BufferedReader in;
    private static PrintWriter out;

    @BeforeAll
    static void startServerAndNetwork() throws Exception {
        File dir = Files.createTempDirectory("cgate-appcat").toFile();
        System.setProperty("CGATE_LOGS_HOME", dir.getAbsolutePath() + File.separator);
        File tagDir = new File(dir, "tag");
        assertTrue(tagDir.mkdirs());
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        GlobalConfig.instance.setValueOrStore("config-path", dir.getAbsolutePath(), null);
        Files.writeString(new File(dir, "default-access.txt").toPath(),
                "remote 127.0.0.1 Program\nremote localhost Program\nremote 0:0:0:0:0:0:0:1 Program\n");
        GlobalConfig.instance.setValueOrStore("project.default.dir", tagDir.getAbsolutePath() + "/", null);
        GlobalConfig.instance.setValueOrStore("command-port", Integer.toString(port), null);
        GlobalConfig.instance.setValueOrStore("command-local-address", "127.0.0.1", null);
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
        assertNotNull(socket, "command server not listening");
        socket.setSoTimeout(60000);
        in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        out = new PrintWriter(socket.getOutputStream(), true);
        String greeting = in.readLine();
        assertTrue(greeting != null && greeting.startsWith("201 "), String.valueOf(greeting));
        assertEquals("200", last("project new P").substring(0, 3));
        assertEquals("200", last("project use P").substring(0, 3));
        assertEquals("200", last("net create 254 cni " + cni.getAddress()).substring(0, 3));
        assertEquals("200", last("net open 254").substring(0, 3));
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

    /** Sends one line; returns the final reply line (code followed by a space). */
    private static String last(String line) throws Exception {
        out.print(line + "\r\n");
        out.flush();
        String reply;
        do {
            reply = in.readLine();
            assertNotNull(reply, "no reply to " + line);
        } while (reply.length() > 3 && reply.charAt(3) == '-');
        return reply;
    }

    /** Waits until the stand-in has received a packet containing the given text. */
    private static boolean received(String text) throws InterruptedException {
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

    @Test
    void identifyOnReachesAGroupOfTheIdentifyApplication() throws Exception {
        String reply = last("identify on //P/254/251/1 force");
        assertEquals("200", reply.substring(0, 3), reply);
        // application 251 = FB, ON (79) of group 1
        assertTrue(received("\\05FB007901"), cni.getReceived().toString());
    }

    @Test
    void addressesOnlyTheAddedEntriesCoverAreLightingApplications() throws Exception {
        // rcs (38 = 26) has its own entry; 100 (64) only the catch-all "application" 0..254
        String reply = last("lighting on //P/254/38/4 force");
        assertEquals("200", reply.substring(0, 3), reply);
        assertTrue(received("\\0526007904"), cni.getReceived().toString());
        reply = last("lighting on //P/254/100/5 force");
        assertEquals("200", reply.substring(0, 3), reply);
        assertTrue(received("\\0564007905"), cni.getReceived().toString());
    }

    @Test
    void applicationAddressOutsideTheCatalogueIsRefused() throws Exception {
        // 255 is network management, which holds no groups; 256 is no application address
        String reply = last("lighting on //P/254/255/1 force");
        assertTrue(reply.startsWith("401 ") && reply.contains("not supported by application"), reply);
        reply = last("lighting on //P/254/256/1 force");
        assertTrue(reply.startsWith("401 ") && reply.contains("Bad application address"), reply);
    }
}
