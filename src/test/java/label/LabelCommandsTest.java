package label;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import unnamed.GlobalConfig;

/**
 * The LABEL group (DLT / eDLT labelling units) through the command server, against the interface
 * stand-in: the packets each word puts on the bus, the KFI values read back, and argument errors.
 */
class LabelCommandsTest {
    private static CniStandIn cni;
    /** the lighting application of the network: a label-supporting application */
    private static final String APP = "//LBL/254/56";

    private static GatewayClient client;

    @BeforeAll
    static void startServer() throws Exception {
        File dir = GatewayClient.workDir("gateway-label");
        GatewayClient.tagDir(dir);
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
        GlobalConfig.instance.setValueOrStore("unitcatalog.directory", unitspec.getPath(), null);
        GlobalConfig.instance.setValueOrStore("response-delay", "1000", null);
        GlobalConfig.instance.setValueOrStore("network.retries", "0", null);
        int port = GatewayClient.startServer(dir);
        cni = new CniStandIn(0).start();
        cni.addUnit(0x0C, "DIMDN8", "2.10");
        cni.addUnit(0x10, "EDLT", "1.00");
        client = new GatewayClient(port, 120000);
        client.openNetwork("LBL", 254, cni, true);
    }

    @AfterAll
    static void stopStandIn() throws Exception {
        if (client != null) {
            client.close();
        }
        if (cni != null) {
            cni.close();
        }
    }

    private static boolean received(String packet) {
        return cni.getReceived().stream().anyMatch(l -> l.contains(packet));
    }

    @Test
    void clearDltClearsTheWholeUnitOrOneKey() throws Exception {
        client.expect("200", "label clear_dlt " + APP + " 16");
        assertTrue(received("\\461000A3FF0027"), cni.getReceived().toString());
        client.expect("200", "label clear_dlt " + APP + " 16 3");
        assertTrue(received("\\461000A4FF006603"), cni.getReceived().toString());
    }

    @Test
    void clearDltRefusesAKeyOutOfRange() throws Exception {
        int before = cni.getReceived().size();
        List<String> reply = client.ask("label clear_dlt " + APP + " 16 9");
        assertTrue(reply.get(0).startsWith("400") && reply.get(0).contains("<key-number>"), reply.toString());
        assertEquals(before, cni.getReceived().size());
    }

    @Test
    void keyFunctionIndicatorsWrittenAreReadBack() throws Exception {
        client.expect("200", "label set_kfi " + APP + " 16 1 2 3 4 5 6 7 8");
        // two values a byte, the higher-numbered one in the upper nibble
        assertTrue(received("\\461000A5FF00842143"), cni.getReceived().toString());
        assertTrue(received("\\461000A5FF00846587"), cni.getReceived().toString());
        List<String> kfi = client.ask("label get_kfi " + APP + " 16");
        assertEquals(List.of("300-kfi1=1", "300-kfi2=2", "300-kfi3=3", "300-kfi4=4", "300-kfi5=5", "300-kfi6=6",
                "300-kfi7=7", "300 kfi8=8"), kfi);
        client.expect("400", "label set_kfi " + APP + " 16 1 2 3 4 5 6 7 16");
    }

    @Test
    void edltWriteSendsTheControlBytesToAnEdltUnitOnly() throws Exception {
        // the stand-in leaves this one-hop control form ("46 UU 09 00 ...") unanswered: the reply is
        // not checked here, only the packet that reached the bus
        client.ask("label edlt_write //LBL/254/p/16");
        assertTrue(received("\\46100900A4FF43C1EA"), cni.getReceived().toString());
        // a dimmer is no eDLT unit
        client.expect("402", "label edlt_write //LBL/254/p/12");
    }
}
