package treexml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import support.Program;

/**
 * TREEXMLDETAIL as a client reaches it on the program's command port, a cni network at the interface
 * stand-in on loopback.
 */
class NetworkXmlDetailTest {
    private static Program program;
    private static CniStandIn cni;
    private static GatewayClient client;

    @BeforeAll
    static void start() throws Exception {
        // the stand-in leaves the identify attributes it does not know unanswered: wait less for them
        // application 38's catalogue name holds an ampersand, which the snippet must escape
        program = Program.prepare("response-delay=1000", "network.retries=0").write("unitspec/applications.xml",
                Files.readString(Path.of("src/main/resources/unitspec/applications.xml"))
                        .replace("<name>rcs</name>", "<name>r&amp;cs</name>")).start();
        cni = new CniStandIn(0).start();
        // 0x0C is unit address 12, matched as <Address>12</Address> below.
        cni.addUnit(0x0C, "DIMDN8", "2.10");
        client = program.session(60000);
    }

    @AfterAll
    static void stop() throws Exception {
        // The session may be missing if the start failed before it was made.
        if (client != null) {
            client.close();
        }
        cni.close();
        program.close();
    }

    @Test
    void networkTreeComesAsXmlWithUnitsAndGroups() throws Exception {
        client.openNetwork("TX", 254, cni, true);
        assertTrue(client.last("lighting on //TX/254/56/40 force").startsWith("200"));

        List<String> xml = new ArrayList<>();
        for (String line : client.snippet("treexmldetail //TX/254")) {
            // Strips the "347-" prefix of body lines. The first line must start with 343 and the
            // last with 344.
            xml.add(line.replaceFirst("^347-", ""));
        }
        String line = xml.get(xml.size() - 1);
        String text = String.join("\n", xml);
        // The regexes use (?s) so that .* runs across the joined lines.
        assertTrue(xml.get(0).startsWith("343") && line.startsWith("344"), text);
        // the unit the stand-in reports, with its type and state
        assertTrue(text.matches("(?s).*<Unit>\\s*<Type>DIMDN8</Type>.*<Address>12</Address>.*<State>\\w+</State>\\s*</Unit>.*"), text);
        // the lighting application with the group just switched on
        assertTrue(text.matches("(?s).*<Application>\\s*<Address>56</Address>.*<Group>\\s*<Address>40</Address>\\s*<Level>255</Level>.*"), text);

        // an unknown network, and a word that is no option
        assertEquals("401", client.last("treexmldetail //TX/99").substring(0, 3));
        // An unknown network gets 401, and an extra word that is no option gets 400.
        assertEquals("400", client.last("treexmldetail //TX/254 deep").substring(0, 3));
    }

    @Test
    void anAmpersandInAnApplicationNameIsEscaped() throws Exception {
        // Another project and network, so this test does not depend on the other test's network.
        client.openNetwork("TY", 253, cni, false);
        assertTrue(client.last("lighting on //TY/253/38/1 force").startsWith("200"));
        String text = String.join("\n", client.snippet("treexmldetail //TY/253"));
        // The catalogue name r&cs must come out escaped as r&amp;cs in the snippet.
        assertTrue(text.contains("<Name>r&amp;cs</Name>"), text);
    }
}
