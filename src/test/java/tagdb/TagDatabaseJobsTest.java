package tagdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;


import stubs.cni.CniStandIn;
import support.GatewayClient;
import support.Program;

/**
 * The tag database jobs as a client session drives them on the program's command port: the db* words
 * the tag manager registers, their reply codes, and the project tag
 * XML written with Castor and read back.
 */
class TagDatabaseJobsTest {
    private static Program program;
    private static File dir;

    @BeforeAll
    static void start() throws Exception {
        // tag names are looked up without a prefix ("//PROJECT/Kitchen")
        program = Program.start("tagname-prefix=no");
        dir = program.dir;
    }

    @AfterAll
    static void stop() {
        program.close();
    }

    /** A connected session: the reader past the 201 greeting and the writer. */
    private static GatewayClient session() throws Exception {
        return program.session(20000);
    }

    private static boolean mentions(List<String> lines, String text) {
        for (String l : lines) {
            if (l.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** A project with a tag database holding network 254, application 56 and group 1 "Kitchen". */
    private static void buildProject(GatewayClient s, String project) throws Exception {
        s.tagProject(project, "127.0.0.1:10001");
    }


    @Test
    void networkAndGroupAreAddedAndDbgetReturnsThem() throws Exception {
        try (GatewayClient s = session()) {
            buildProject(s, "TAGA");
            List<String> group = s.ask("dbget //TAGA/254/56/1");
            assertTrue(mentions(group, "/TagName=Kitchen"), group.toString());
            List<String> net = s.ask("dbget //TAGA/254");
            assertTrue(mentions(net, "/TagName=Net254"), net.toString());
        }
    }

    @Test
    void dbsaveWritesTheXmlAndDbloadReadsItBack() throws Exception {
        File file = new File(dir, "TAGB-saved.xml");
        String url = file.toURI().toString();
        try (GatewayClient s = session()) {
            buildProject(s, "TAGB");
            assertEquals("200", s.last("dbsave " + url).substring(0, 3));
            String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            assertTrue(xml.contains("<TagName>Kitchen</TagName>"), xml);
            assertTrue(xml.contains("<InterfaceAddress>127.0.0.1:10001</InterfaceAddress>"), xml);

            // a fresh, empty tag database: the group is gone until the file is read back
            assertEquals("200", s.last("dbcreate").substring(0, 3));
            assertTrue(s.last("dbget //TAGB/254/56/1").startsWith("401"));
            assertEquals("200", s.last("dbload " + url).substring(0, 3));
            assertTrue(mentions(s.ask("dbget //TAGB/254/56/1"), "/TagName=Kitchen"));
            // the tag names read back are indexed: dbtaglist finds the group by part of its name
            assertTrue(mentions(s.ask("dbtaglist Kitch"), "TagName=Kitchen"));
        }
    }

    @Test
    void failedDbloadKeepsTheTagDatabase() throws Exception {
        String url = new File(dir, "TAGW-missing.xml").toURI().toString();
        try (GatewayClient s = session()) {
            buildProject(s, "TAGW");
            assertTrue(s.last("dbload " + url).startsWith("442"));
            assertTrue(mentions(s.ask("dbget //TAGW/254/56/1"), "/TagName=Kitchen"));
        }
    }

    @Test
    void tagNameResolvesInAGroupCommand() throws Exception {
        try (CniStandIn cni = new CniStandIn(0).start(); GatewayClient s = session()) {
            s.tagProject("TAGE", cni.getAddress());
            // the project load reads the tag database back (its names indexed) and makes network 254 from it
            assertEquals("200", s.last("project save TAGE").substring(0, 3));
            assertEquals("200", s.last("project close TAGE").substring(0, 3));
            assertEquals("200", s.last("project load TAGE").substring(0, 3));
            assertEquals("200", s.last("project use TAGE").substring(0, 3));
            assertEquals("200", s.last("net open 254").substring(0, 3));
            // the group's tag name stands for its address 254/56/1 (application 56 = $38)
            String reply = s.last("lighting on //TAGE/Kitchen force");
            assertEquals("200", reply.substring(0, 3), reply);
            boolean sent = false;
            for (int i = 0; i < 50 && !sent; i++) {
                sent = cni.getReceived().stream().anyMatch(p -> p.contains("\\0538007901"));
                Thread.sleep(100);
            }
            assertTrue(sent, cni.getReceived().toString());
        }
    }

    @Test
    void badPathsAndMissingDatabaseGetTheErrorReplies() throws Exception {
        try (GatewayClient s = session()) {
            buildProject(s, "TAGD");
            assertTrue(s.last("dbget //TAGD/254/56/9").startsWith("401"));
            assertTrue(s.last("dbget //TAGD/254/NoSuchField").startsWith("401"));
            assertTrue(s.last("dbget").startsWith("400"));
            // a name already used in the application is refused by dbaddsafe
            assertEquals("401 Bad object or device ID: Element tagname in use", s.last("dbaddsafe //TAGD/254/56 Group 2 Kitchen"));
            assertTrue(s.last("dbget //NOPROJ/254").startsWith("440"));
        }
    }

    @Test
    void dbsetAndDbsetsafeChangeAField() throws Exception {
        try (GatewayClient s = session()) {
            buildProject(s, "TAGF");
            assertEquals("200", s.last("dbset //TAGF/254/56/1/TagName Pantry").substring(0, 3));
            assertTrue(mentions(s.ask("dbget //TAGF/254/56/1"), "/TagName=Pantry"));
            assertEquals("200", s.last("dbsetsafe //TAGF/254/56/1/TagName Larder").substring(0, 3));
            assertTrue(mentions(s.ask("dbget //TAGF/254/56/1"), "/TagName=Larder"));
            // the OID is read only
            assertTrue(s.last("dbset //TAGF/254/56/1/OID x").startsWith("408"));
        }
    }

    @Test
    void dbsetsafeRefusingATagNameKeepsTheOldNameFound() throws Exception {
        try (GatewayClient s = session()) {
            buildProject(s, "TAGU");
            assertTrue(s.last("dbaddsafe //TAGU/254/56 Group 2 Pantry").startsWith("301 OID="));
            assertTrue(s.last("dbsetsafe //TAGU/254/56/1/TagName Pantry").startsWith("401"));
            assertTrue(mentions(s.ask("dbget //TAGU/Kitchen"), "/TagName=Kitchen"));
        }
    }

    @Test
    void dbaddAndDbdeleteAddAndRemoveAnElement() throws Exception {
        try (GatewayClient s = session()) {
            buildProject(s, "TAGG");
            assertTrue(s.last("dbadd //TAGG/254/56 Group").startsWith("301 OID="));
            assertEquals("200", s.last("dbdelete //TAGG/254/56/1").substring(0, 3));
            assertTrue(s.last("dbget //TAGG/254/56/1").startsWith("401"));
        }
    }

    @Test
    void dbgetxmlWritesTheElementAsXml() throws Exception {
        try (GatewayClient s = session()) {
            buildProject(s, "TAGH");
            List<String> xml = s.ask("dbgetxml //TAGH/254/56/1");
            assertTrue(mentions(xml, "<TagName>Kitchen</TagName>"), xml.toString());
        }
    }

    @Test
    void dbcopyCopiesAnElementIntoAnother() throws Exception {
        try (GatewayClient s = session()) {
            buildProject(s, "TAGI");
            assertTrue(s.last("dbcopy //TAGI/254/56/1 //TAGI/254/56").startsWith("301 OID="));
            // the copy has no address of its own: a later safe add beside it still gets its checks and reply
            assertTrue(s.last("dbaddsafe //TAGI/254/56 Group 2 Pantry").startsWith("301 OID="));
            assertTrue(s.last("dbaddsafe //TAGI/254/56 Group 2 Larder").startsWith("401"));
        }
    }

    @Test
    void dbcopyCopiesAnElementWithoutATagName() throws Exception {
        try (GatewayClient s = session()) {
            buildProject(s, "TAGT");
            assertEquals("200", s.last("dbaddsafe //TAGT/254/56/1 CustomProperties").substring(0, 3));
            assertEquals("200", s.last("dbcopy //TAGT/254/56/1/CustomProperties //TAGT/254/56").substring(0, 3));
        }
    }

    @Test
    void dbcopysafeGivesTheCopyAFreeAddressAndName() throws Exception {
        try (GatewayClient s = session()) {
            buildProject(s, "TAGN");
            assertTrue(s.last("dbcopysafe //TAGN/254/56/1 //TAGN/254/56 2 Pantry").startsWith("301 OID="));
            assertTrue(mentions(s.ask("dbget //TAGN/254/56/2"), "/TagName=Pantry"));
            // the source's own address is taken
            assertTrue(s.last("dbcopysafe //TAGN/254/56/1 //TAGN/254/56 1 Scullery").startsWith("401"));
        }
    }

    @Test
    void dbstatusDblistDbcloseAndDbnewReportTheDatabase() throws Exception {
        try (GatewayClient s = session()) {
            buildProject(s, "TAGJ");
            assertTrue(s.last("dbstatus").startsWith("300 TAGJ loaded networks=1"));
            assertTrue(mentions(s.ask("dblist"), "TAGJ"));
            assertEquals("200", s.last("dbclose").substring(0, 3));
            assertTrue(s.last("dbstatus").startsWith("440"));
            assertEquals("200", s.last("dbnew").substring(0, 3));
            assertTrue(s.last("dbstatus").startsWith("300 TAGJ empty"));
        }
    }

    @Test
    void dbgetmetaReportsTypeAndOids() throws Exception {
        try (GatewayClient s = session()) {
            buildProject(s, "TAGK");
            List<String> meta = s.ask("dbgetmeta //TAGK/254/56/1");
            assertTrue(mentions(meta, "//TAGK/254/56/1/Type=Group"), meta.toString());
            assertTrue(mentions(meta, "//TAGK/254/56/1/ParentOID="), meta.toString());
        }
    }

    @Test
    void dbrenamenetsafeAndDbdeletenetChangeTheNetwork() throws Exception {
        try (GatewayClient s = session()) {
            buildProject(s, "TAGL");
            assertEquals("200", s.last("dbrenamenetsafe 254 253").substring(0, 3));
            assertTrue(mentions(s.ask("dbget //TAGL/253/56/1"), "/TagName=Kitchen"));
            assertEquals("200", s.last("dbdeletenet //TAGL/253").substring(0, 3));
            assertTrue(s.last("dbstatus").startsWith("300 TAGL loaded networks=0"));
        }
    }

    @Test
    void dbverifyChecksTheDatabase() throws Exception {
        try (GatewayClient s = session()) {
            buildProject(s, "TAGM");
            // network 254 stands in the tag database but the server has not made it: one difference
            List<String> reply = s.ask("dbverify");
            assertTrue(mentions(reply, "network not found"), reply.toString());
            String last = reply.get(reply.size() - 1);
            assertTrue(last.startsWith("408") && last.contains("Verify failed: 1 differences"), last);
        }
    }

    @Test
    void dbvalidateChecksAnElementAgainstTheSchema() throws Exception {
        try (GatewayClient s = session()) {
            buildProject(s, "TAGO");
            List<String> reply = s.ask("dbvalidate //TAGO/254/56/1");
            assertTrue(mentions(reply, "Group: Valid"), reply.toString());
        }
    }

    @Test
    void dbnetworkpathFindsTheWayThroughABridge() throws Exception {
        try (GatewayClient s = session()) {
            buildProject(s, "TAGP");
            assertTrue(s.last("dbcreatenet 253 Net253 cni 127.0.0.1:10002").startsWith("301 OID="));
            assertTrue(s.last("dbnetworkpath //TAGP/254 //TAGP/253").startsWith("408"));
            // a bridge unit on 254 whose address is the far network's number
            assertTrue(s.last("dbaddsafe //TAGP/254 Unit 253 Bridge").startsWith("301 OID="));
            List<String> set = s.ask("dbset //TAGP/254/p/253/UnitType BRIDGE");
            assertEquals("200", set.get(set.size() - 1).substring(0, 3), set.toString());
            List<String> path = s.ask("dbnetworkpath //TAGP/254 //TAGP/253 compact");
            assertTrue(path.get(path.size() - 1).startsWith("136"), path.toString());
        }
    }

    @Test
    void dbstartnetDbstopnetAndDbupdateActOnTheCGateNetwork() throws Exception {
        try (CniStandIn cni = new CniStandIn(0).start(); GatewayClient s = session()) {
            s.tagProject("TAGQ", cni.getAddress());
            // the project load makes network 254 from the tag database
            assertEquals("200", s.last("project save TAGQ").substring(0, 3));
            assertEquals("200", s.last("project close TAGQ").substring(0, 3));
            assertEquals("200", s.last("project load TAGQ").substring(0, 3));
            assertEquals("200", s.last("project use TAGQ").substring(0, 3));
            assertEquals("200", s.last("dbstartnet //TAGQ/254").substring(0, 3));
            String update = s.last("dbupdate //TAGQ/254");
            assertTrue(update.startsWith("200") && update.endsWith("254"), update);
            assertEquals("200", s.last("dbstopnet //TAGQ/254").substring(0, 3));
        }
    }

    @Test
    void dbcreateFromALiveNetworkListsTheUnitsOutputsAndDbupdateUpdatesTheUnit() throws Exception {
        try (CniStandIn cni = new CniStandIn(0).start(); GatewayClient s = program.session(120000)) {
            cni.addUnit(0x0C, "DIMDN8", "2.10");
            s.openNetwork("TAGV", 254, cni, true);
            assertEquals("200", s.last("dbcreate").substring(0, 3));
            List<String> unit = s.ask("dbget //TAGV/254/p/12");
            assertTrue(mentions(unit, "/p/12/Output[8]="), unit.toString());
            // the unit is found by its address, so dbupdate reaches its network
            String update = s.last("dbupdate //TAGV/254/p/12");
            assertEquals("200", update.substring(0, 3), update);
        }
    }

    @Test
    void dbsetxmlReplacesAnElementFromAnXmlBlock() throws Exception {
        try (GatewayClient s = session()) {
            buildProject(s, "TAGR");
            StringBuilder xml = new StringBuilder();
            List<String> got = s.ask("dbgetxml //TAGR/254/56/1");
            for (String l : got) {
                if (l.startsWith("347-")) {
                    xml.append(l.substring(4).replace("Kitchen", "Pantry")).append("\r\n");
                }
            }
            List<String> reply = s.ask("dbsetxml //TAGR/254/56/1 << END\r\n" + xml + "END");
            assertTrue(reply.get(reply.size() - 1).startsWith("301 OID="), reply + " " + got);
            assertTrue(mentions(s.ask("dbget //TAGR/254/56/1"), "/TagName=Pantry"));
        }
    }

    @Test
    void calculatorTestChecksPowerAndImpedanceAgainstTheCatalogue() throws Exception {
        try (GatewayClient s = session()) {
            buildProject(s, "TAGS");
            // a power supply (350 mA) and a relay (18 mA), each 20000 ohm in the catalogue
            assertTrue(s.last("dbaddsafe //TAGS/254 Unit 1 Supply").startsWith("301 OID="));
            assertEquals("200", s.last("dbset //TAGS/254/p/1/CatalogNumber PSU").substring(0, 3));
            assertEquals("200", s.last("dbset //TAGS/254/p/1/UnitType PSU").substring(0, 3));
            assertEquals("200", s.last("dbset //TAGS/254/p/1/UnitName PSU1").substring(0, 3));
            assertTrue(s.last("dbaddsafe //TAGS/254 Unit 2 Relay").startsWith("301 OID="));
            assertEquals("200", s.last("dbset //TAGS/254/p/2/CatalogNumber RELAY12").substring(0, 3));
            // 10000 ohm is above the catalogue's 1000 ohm limit: no burden on the line
            List<String> reply = s.ask("calculator test 254");
            assertTrue(mentions(reply, "result: FAILED"), reply.toString());
            assertTrue(mentions(reply, "current_supply(mA)=350"), reply.toString());
            assertTrue(mentions(reply, "current_consumption(mA)=18"), reply.toString());
            assertTrue(mentions(reply, "impedance(ohms)=10000.0"), reply.toString());
            // the supply's burden turned on: 1000 ohm more in parallel, 909 ohm is within 40..1000
            List<String> xml = s.ask("dbgetxml //TAGS/254/p/1");
            StringBuilder unit = new StringBuilder();
            for (String l : xml) {
                if (l.startsWith("347-")) {
                    unit.append(l.substring(4)).append("\r\n");
                }
            }
            String withBurden = unit.toString().replace("<CatalogNumber>",
                    "<PP><Name>Burden</Name><Value>1</Value></PP><CatalogNumber>");
            List<String> set = s.ask("dbsetxml //TAGS/254/p/1 << END\r\n" + withBurden + "END");
            assertTrue(set.get(set.size() - 1).startsWith("301"), set + " " + xml);
            reply = s.ask("calculator test 254");
            assertTrue(mentions(reply, "result: OK"), reply.toString());
            assertTrue(mentions(reply, "impedance(ohms)=909.0"), reply.toString());
            assertTrue(mentions(reply, "units_calculated=2"), reply.toString());
            // a network the tag database does not hold: nothing calculated; no network at all: 400
            List<String> none = s.ask("calculator test 9");
            assertTrue(mentions(none, "result: FAILED") && mentions(none, "units_calculated=0"), none.toString());
            assertTrue(s.last("calculator test").startsWith("400"));
        }
    }
}
