package treexml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import unnamed.CommandDispatcher;
import unnamed.GlobalConfig;
import unnamed.NetworkXmlCommand;

/**
 * TREEXMLDETAIL as a client reaches it: the command server CGate starts, the word registered as
 * CGate.main registers it, a cni network at the interface stand-in on loopback.
 */
class NetworkXmlDetailTest {
    private static CniStandIn cni;
    private static GatewayClient client;

    @BeforeAll
    static void startServer() throws Exception {
        File dir = GatewayClient.workDir("cgate-treexml");
        GatewayClient.tagDir(dir);
        GlobalConfig.instance.setValueOrStore("response-delay", "1000", null);
        GlobalConfig.instance.setValueOrStore("network.retries", "0", null);
        CommandDispatcher.register("treexmldetail", new NetworkXmlCommand());
        int port = GatewayClient.startServer(dir);
        cni = new CniStandIn(0).start();
        cni.addUnit(0x0C, "DIMDN8", "2.10");
        client = new GatewayClient(port, 60000);
    }

    @AfterAll
    static void stop() throws Exception {
        if (client != null) {
            client.close();
        }
        if (cni != null) {
            cni.close();
        }
    }

    @Test
    void networkTreeComesAsXmlWithUnitsAndGroups() throws Exception {
        client.openNetwork("TX", 254, cni, true);
        assertTrue(client.last("lighting on //TX/254/56/40 force").startsWith("200"));

        List<String> xml = new ArrayList<>();
        for (String line : client.snippet("treexmldetail //TX/254")) {
            xml.add(line.replaceFirst("^347-", ""));
        }
        String line = xml.get(xml.size() - 1);
        String text = String.join("\n", xml);
        assertTrue(xml.get(0).startsWith("343") && line.startsWith("344"), text);
        // the unit the stand-in reports, with its type and state
        assertTrue(text.matches("(?s).*<Unit>\\s*<Type>DIMDN8</Type>.*<Address>12</Address>.*<State>\\w+</State>\\s*</Unit>.*"), text);
        // the lighting application with the group just switched on
        assertTrue(text.matches("(?s).*<Application>\\s*<Address>56</Address>.*<Group>\\s*<Address>40</Address>\\s*<Level>255</Level>.*"), text);

        // an unknown network, and a word that is no option
        assertEquals("401", client.last("treexmldetail //TX/99").substring(0, 3));
        assertEquals("400", client.last("treexmldetail //TX/254 deep").substring(0, 3));
    }
}
