package idnew;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import support.Program;
import unnamed.NewCommand;

/**
 * The main command table's ID and NEW words through the program's command port, with a network
 * on the interface stand-in: ID asks a unit for its type and version over the bus; NEW makes a
 * unit object for a unit the last sync did not see.
 */
class IdNewCommandTest {
    private static Program program;
    private static CniStandIn cni;
    private static GatewayClient client;

    @BeforeAll
    static void start() throws Exception {
        // the stand-in leaves the identify attributes it does not know unanswered: wait less for them
        program = Program.start("response-delay=1000", "network.retries=0");
        cni = new CniStandIn(0).start();
        // Unit 0x0C is unit 12, the address the id test uses.
        cni.addUnit(0x0C, "DIMDN8", "2.10");
        client = program.session(120000);
        client.openNetwork("IDN", 254, cni, true);
    }

    @AfterAll
    static void stop() throws Exception {
        if (client != null) {
            client.close();
        }
        cni.close();
        program.close();
    }

    @Test
    void idAsksTheUnitForItsTypeAndVersion() throws Exception {
        int before = cni.getReceived().size();
        // a 300 line names its source by the object's own name (the unit address)
        assertEquals("300 12: Type=DIMDN8 Version=2.10", client.last("id //IDN/254/p/12").trim());
        // the identify requests went to unit 0C: attribute 1 (type) and 2 (version)
        List<String> sent = cni.getReceived().subList(before, cni.getReceived().size());
        assertTrue(sent.stream().anyMatch(l -> l.contains("0C002101")), sent.toString());
        assertTrue(sent.stream().anyMatch(l -> l.contains("0C002102")), sent.toString());
    }

    @Test
    void newMakesTheObjectOfAUnitTheNetworkHasNotSeen() throws Exception {
        // a unit joins the bus after the sync: the network holds no object for it
        cni.addUnit(0x14, "DIMDN8", "2.10");
        // Before NEW, the unit's address does not resolve and answers 401.
        client.expect("401", "get //IDN/254/p/20 Type");
        String made = client.last("new //IDN/254/p/20 DIMDN8/2.10").trim();
        // Only the start and end of the new object's path are checked.
        assertTrue(made.startsWith("200 OK: //IDN/254/") && made.endsWith("/20"), made);
        assertEquals("300 20: Type=DIMDN8", client.last("get //IDN/254/p/20 Type").trim());
        // the unit's arguments are TYPE/VERSION; the address parser hands the refusal on as a
        // failed address
        String refused = client.last("new //IDN/254/p/21 DIMDN8");
        assertTrue(refused.startsWith("401") && refused.contains("(Bad arguments)"), refused);
    }

    @Test
    void badAddressesAreRefused() throws Exception {
        // the address parser reports a bad part of an address as 401
        client.expect("401", "id //IDN/254/p/xyz");
        // A well-formed address with no unit at 99 is also refused with 401.
        client.expect("401", "id //IDN/254/p/99");
        client.expect("401", "new //IDN/254/p/xyz DIMDN8/2.10");
        // ID without an address answers 400.
        client.expect("400", "id");
    }
}
