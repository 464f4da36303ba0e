package apps;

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

import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import unnamed.CommandDispatcher;
import unnamed.CommandServer;
import unnamed.GetParameterCommand;
import unnamed.GetStatusCommand;
import unnamed.GlobalConfig;

/**
 * Jobs that need a synced network (net sync at the interface stand-in): getstatus reads a unit's
 * status bytes; the clock application in master mode (clock.master yes, primary) broadcasts the
 * time and date to the network by itself. The clock loop wakes once a minute, so the first
 * broadcast comes about a minute after the sync.
 */
class SyncedNetworkJobsTest {

    @Test
    void getstatusReadsAUnitAndTheClockMasterBroadcastsAfterTheSync() throws Exception {
        assumeTrue(inBuild("unnamed.CommandServer") && inBuild("com.brinono.cgate.cbus.app.clock.CBusClockApplication")
                && inBuild("com.brinono.cgate.cbus.net.CBusCniNetwork"), "clock application or network not in the build yet");
        File dir = Files.createTempDirectory("cgate-clock").toFile();
        System.setProperty("CGATE_LOGS_HOME", dir.getAbsolutePath() + File.separator);
        File tagDir = new File(dir, "tag");
        assertTrue(tagDir.mkdirs());
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        GlobalConfig.instance.setValueOrStore("config-path", dir.getAbsolutePath(), null);
        // getstatus runs at the Debug level (6), above the local host's default (Program, 5)
        Files.writeString(new File(dir, "access.txt").toPath(),
                "remote 127.0.0.1 Debug\nremote localhost Debug\nremote 0:0:0:0:0:0:0:1 Debug\n");
        GlobalConfig.instance.setValueOrStore("project.default.dir", tagDir.getAbsolutePath() + "/", null);
        GlobalConfig.instance.setValueOrStore("command-port", Integer.toString(port), null);
        GlobalConfig.instance.setValueOrStore("command-local-address", "127.0.0.1", null);
        GlobalConfig.instance.setValueOrStore("clock.master", "yes", null);
        GlobalConfig.instance.setValueOrStore("clock.mastermode", "primary", null);
        CommandDispatcher.register("get", new GetParameterCommand());
        CommandDispatcher.register("getstatus", new GetStatusCommand());
        Thread t = new Thread(new CommandServer(false), "CommandServer");
        t.setDaemon(true);
        t.start();
        try (CniStandIn cni = new CniStandIn(0).start()) {
            cni.addUnit(0x0C, "DIMDN8", "2.10");
            Socket s = null;
            for (int i = 0; i < 50 && s == null; i++) {
                try {
                    s = new Socket("127.0.0.1", port);
                } catch (java.net.ConnectException e) {
                    Thread.sleep(100);
                }
            }
            assertNotNull(s);
            try (Socket socket = s) {
                socket.setSoTimeout(60000);
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
                assertTrue(in.readLine().startsWith("201 "));
                for (String line : new String[] {"project new P", "project use P", "net create 254 cni " + cni.getAddress(),
                        "net open 254", "clock request_refresh //P/254/223", "net sync 254"}) {
                    out.print(line + "\r\n");
                    out.flush();
                    String reply;
                    do {
                        reply = in.readLine();
                        assertNotNull(reply, line);
                    } while (reply.length() > 3 && reply.charAt(3) == '-');
                    assertEquals("200", reply.substring(0, 3), line + ": " + reply);
                }
                // status bytes 0 and 1 of unit 0C (all clear at the stand-in), once the sync has found the unit
                String reply = "";
                for (int i = 0; i < 100 && !reply.startsWith("300"); i++) {
                    out.print("getstatus //P/254/p/12 $0 2\r\n");
                    out.flush();
                    reply = in.readLine();
                    if (!reply.startsWith("300")) {
                        Thread.sleep(100);
                    }
                }
                assertTrue(reply.startsWith("300 //P/254/") && reply.endsWith("12: getstatus=$0(0),$0(0)"), reply);
                out.print("getstatus //P/254/p/12 $0 17\r\n");
                out.flush();
                assertEquals("405", in.readLine().substring(0, 3));
            }
            // time (0D 01 hh mm ss dst), then date (0E 02 yyyy mm dd dow), from the clock application (DF)
            boolean time = false;
            boolean date = false;
            for (int i = 0; i < 900 && !(time && date); i++) {
                for (String p : cni.getReceived()) {
                    time |= p.startsWith("\\05DF000D01");
                    date |= p.startsWith("\\05DF000E02");
                }
                Thread.sleep(100);
            }
            assertTrue(time && date, cni.getReceived().toString());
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
}
