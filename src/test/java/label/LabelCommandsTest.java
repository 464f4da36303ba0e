package label;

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
import unnamed.CommandServer;
import unnamed.GlobalConfig;

/**
 * The LABEL group (DLT / eDLT labelling units) through the command server, against the interface
 * stand-in: the packets each word puts on the bus, the KFI values read back, and argument errors.
 */
class LabelCommandsTest {
    private static int port;
    private static CniStandIn cni;
    /** the lighting application of the network: a label-supporting application */
    private static final String APP = "//LBL/254/56";

    private static Socket socket;
    private static BufferedReader in;
    private static PrintWriter out;

    @BeforeAll
    static void startServer() throws Exception {
        File dir = Files.createTempDirectory("gateway-label").toFile();
        System.setProperty("CGATE_LOGS_HOME", dir.getAbsolutePath() + File.separator);
        File tagDir = new File(dir, "tag");
        assertTrue(tagDir.mkdirs());
        // the shipped unit catalogue plus an eDLT unit type for this bus (class CBusEdlt)
        File unitspec = new File(dir, "unitspec");
        assertTrue(unitspec.mkdirs());
        String catalogue = Files.readString(new File("src/main/resources/unitspec/cbusunits.xml").toPath());
        catalogue = catalogue.replace("</Units>", "<Unit><UnitTitle>eDLT key unit</UnitTitle><CatalogNumber>EDLT</CatalogNumber>"
                + "<FirmwareRevisions><Revision><UnitType>EDLT</UnitType><MinVersion>0.00</MinVersion><MaxVersion>9.99</MaxVersion>"
                + "<ClassName>CBusEdlt</ClassName></Revision></FirmwareRevisions><InputCount>0</InputCount><OutputCount>0</OutputCount>"
                + "<GroupCount>0</GroupCount><Impedance>20000</Impedance><CurrentDrawn>18</CurrentDrawn><CurrentSupplied>0</CurrentSupplied>"
                + "</Unit>\n</Units>");
        Files.writeString(new File(unitspec, "cbusunits.xml").toPath(), catalogue);
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        GlobalConfig.instance.setValueOrStore("config-path", dir.getAbsolutePath(), null);
        GlobalConfig.instance.setValueOrStore("unitcatalog.directory", unitspec.getPath(), null);
        GlobalConfig.instance.setValueOrStore("project.default.dir", tagDir.getAbsolutePath() + "/", null);
        GlobalConfig.instance.setValueOrStore("command-port", Integer.toString(port), null);
        GlobalConfig.instance.setValueOrStore("command-local-address", "127.0.0.1", null);
        GlobalConfig.instance.setValueOrStore("response-delay", "1000", null);
        GlobalConfig.instance.setValueOrStore("network.retries", "0", null);
        Thread t = new Thread(new CommandServer(false), "CommandServer");
        t.setDaemon(true);
        t.start();
        cni = new CniStandIn(0).start();
        cni.addUnit(0x0C, "DIMDN8", "2.10");
        cni.addUnit(0x10, "EDLT", "1.00");
        connect();
        assertTrue(last("project new LBL").startsWith("200"));
        assertTrue(last("project use LBL").startsWith("200"));
        assertTrue(last("net create 254 cni " + cni.getAddress()).startsWith("200"));
        assertTrue(last("net open 254").startsWith("200"));
        assertTrue(last("net sync 254").startsWith("200"));
    }

    @AfterAll
    static void stopStandIn() throws Exception {
        if (socket != null) {
            socket.close();
        }
        if (cni != null) {
            cni.close();
        }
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


    private static boolean received(String packet) {
        return cni.getReceived().stream().anyMatch(l -> l.contains(packet));
    }

    @Test
    void clearDltClearsTheWholeUnitOrOneKey() throws Exception {
        expect("200", "label clear_dlt " + APP + " 16");
        assertTrue(received("\\461000A3FF0027"), cni.getReceived().toString());
        expect("200", "label clear_dlt " + APP + " 16 3");
        assertTrue(received("\\461000A4FF006603"), cni.getReceived().toString());
    }

    @Test
    void clearDltRefusesAKeyOutOfRange() throws Exception {
        int before = cni.getReceived().size();
        List<String> reply = ask("label clear_dlt " + APP + " 16 9");
        assertTrue(reply.get(0).startsWith("400") && reply.get(0).contains("<key-number>"), reply.toString());
        assertEquals(before, cni.getReceived().size());
    }

    @Test
    void keyFunctionIndicatorsWrittenAreReadBack() throws Exception {
        expect("200", "label set_kfi " + APP + " 16 1 2 3 4 5 6 7 8");
        // two values a byte, the higher-numbered one in the upper nibble
        assertTrue(received("\\461000A5FF00842143"), cni.getReceived().toString());
        assertTrue(received("\\461000A5FF00846587"), cni.getReceived().toString());
        List<String> kfi = ask("label get_kfi " + APP + " 16");
        assertEquals(List.of("300-kfi1=1", "300-kfi2=2", "300-kfi3=3", "300-kfi4=4", "300-kfi5=5", "300-kfi6=6",
                "300-kfi7=7", "300 kfi8=8"), kfi);
        expect("400", "label set_kfi " + APP + " 16 1 2 3 4 5 6 7 16");
    }

    @Test
    void edltWriteSendsTheControlBytesToAnEdltUnitOnly() throws Exception {
        // the stand-in leaves this one-hop control form ("46 UU 09 00 ...") unanswered: the reply is
        // not checked here, only the packet that reached the bus
        ask("label edlt_write //LBL/254/p/16");
        assertTrue(received("\\46100900A4FF43C1EA"), cni.getReceived().toString());
        // a dimmer is no eDLT unit
        expect("402", "label edlt_write //LBL/254/p/12");
    }
}
