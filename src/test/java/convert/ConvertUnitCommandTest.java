package convert;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import support.Program;

/**
 * The CONVERTUNIT words through the command server, with the shipped unit catalogue, specifications
 * and unit conversions (src/main/resources/unitspec) and a network on the interface stand-in. The
 * project's tag database records four DIMDN8 dimmers: 12, 13 and 14 with RampRate 0x46, 15 with
 * 0x20; on the bus, unit 13 is a DIMDU4.
 */
class ConvertUnitCommandTest {
    /**
     * Shared by all tests in the class: a conversion made by one test stays in the database for
     * the others.
     */
    private static Program program;
    private static CniStandIn cni;
    private static GatewayClient s;

    @BeforeAll
    static void start() throws Exception {
        // the stand-in leaves the identify attributes it does not know unanswered: wait less for them
        program = Program.prepare("response-delay=1000", "network.retries=0")
                .write("config/pp-access.txt", "remote 127.0.0.1 Max\n").start();
        cni = new CniStandIn(0).start();
        // Units 0x0C to 0x0F are the decimal addresses 12 to 15 used below.
        cni.addUnit(0x0C, "DIMDN8", "2.10").addUnit(0x0D, "DIMDU4", "1.00").addUnit(0x0E, "DIMDN8", "2.10")
                .addUnit(0x0F, "DIMDN8", "2.10");
        // the pp words (used here to set and read parameters) run at access level 7
        try (GatewayClient first = program.session(60000)) {
            // The access file is loaded from a first session and s is opened afterwards, so that s
            // holds level 7.
            first.expect("200", "access load pp-access.txt");
        }
        s = program.session(60000);
        // Unit 12's parameters are loaded from the bus into session s1, and RampRate is then set
        // to 0x46 before saving.
        for (String line : new String[] {"project new CV", "project use CV", "net create 254 cni " + cni.getAddress(),
                "net open 254", "net sync 254", "dbupdate //CV/254",
                // the project records a DIMDN8 at 13 too: on the bus a DIMDU4 has taken its place
                "dbset //CV/254/p/13/UnitType DIMDN8", "dbset //CV/254/p/13/FirmwareVersion 2.10", "pp lock TODO //CV/254/p/12",
                "pp open s1 dimdn8.xml", "pp load s1 //CV/254/p/12 all", "pp set s1 RampRate 0x46"}) {
            // The sync waits through the helper, not through a plain 200 reply.
            if (line.startsWith("net sync")) {
                s.sync("CV", 254);
            } else {
                s.expect("200", line);
            }
        }
        // Database entries 12, 13 and 14 get RampRate 0x46.
        for (int unit = 12; unit <= 14; unit++) {
            s.expect("200", "pp save s1 /db//CV/254/p/" + unit);
        }
        // Entry 15 alone gets 0x20.
        s.expect("200", "pp set s1 RampRate 0x20");
        s.expect("200", "pp save s1 /db//CV/254/p/15");
        s.expect("200", "pp end s1");
    }

    @AfterAll
    static void stop() throws Exception {
        // s is still null if start failed before the session was opened.
        if (s != null) {
            s.close();
        }
        cni.close();
        program.close();
    }

    /** The new type's parameter as the pp session reads it from the unit's tag database entry. */
    private static String rampTimeInDatabase(int unit) throws Exception {
        // Each call opens and ends its own pp session, named after the unit.
        s.expect("200", "pp open s" + unit + " dimdu4.xml");
        s.expect("200", "pp load s" + unit + " /db//CV/254/p/" + unit + " all");
        String value = s.last("pp get s" + unit + " RampTime");
        s.expect("200", "pp end s" + unit);
        return value;
    }

    @Test
    void checkTellsWhetherAUnitMayTakeTheOldUnitsPlace() throws Exception {
        // by unit type and catalogue number: a DIMDU4 may replace a DIMDN8, a relay may not
        assertEquals("200 OK: yes", s.last("convertunit check 1 //CV/254/p/14 DIMDU4 DIMMER4U"));
        // A refused check answers 301, not an error.
        assertEquals("301 no", s.last("convertunit check 1 //CV/254/p/14 RELDN12 RELAY12"));
        // the unit on the bus at 13 (a DIMDU4) may replace the DIMDN8 the project records there
        assertEquals("200 OK: yes", s.last("convertunit check 3 //CV/254/p/13"));
        // no unit at that address in the tag database; a mode without its arguments
        s.expect("401", "convertunit check 1 //CV/254/p/99 DIMDU4 DIMMER4U");
        s.expect("400", "convertunit check 1");
    }

    @Test
    void convertPutsTheNewTypeInTheUnitsPlaceWithItsParametersConverted() throws Exception {
        assertTrue(s.last("convertunit convert 1 //CV/254/p/12 DIMDU4 DIMMER4U").startsWith("200"));
        assertEquals("342 254/p/12/UnitType=DIMDU4", s.last("dbget //CV/254/p/12/UnitType"));
        assertEquals("342 254/p/12/CatalogNumber=DIMMER4U", s.last("dbget //CV/254/p/12/CatalogNumber"));
        // the conversion's rule mapTo2Byte: RampRate 0x46 (70) becomes RampTime 60 + 10 * 10 = 160
        assertEquals("315 RampTime=0xa0 0x0", rampTimeInDatabase(12));

        // the unit found on the bus at the unit's address is the new one: its type and firmware
        assertTrue(s.last("convertunit convert 3 //CV/254/p/13").startsWith("200"));
        assertEquals("342 254/p/13/UnitType=DIMDU4", s.last("dbget //CV/254/p/13/UnitType"));
        assertEquals("342 254/p/13/FirmwareVersion=1.00", s.last("dbget //CV/254/p/13/FirmwareVersion"));
        // Unit 13 also held RampRate 0x46, so it maps to the same 0xa0 (160).
        assertEquals("315 RampTime=0xa0 0x0", rampTimeInDatabase(13));

        // the other database unit (13, now a DIMDU4) takes the old unit's (15's) parameters; 15 goes
        assertTrue(s.last("convertunit convert 2 //CV/254/p/15 //CV/254/p/13").startsWith("200"));
        // RampTime now shows 15's recorded 0x20 in place of 13's 0xa0.
        assertEquals("315 RampTime=0x20 0x0", rampTimeInDatabase(13));
        // The old unit's entry has left the database.
        s.expect("401", "dbget //CV/254/p/15");
    }

    @Test
    void convertRefusesUnknownTypesMissingConversionsAndBadAddresses() throws Exception {
        // An unknown unit type is refused with 401.
        assertTrue(s.last("convertunit convert 1 //CV/254/p/14 NOSUCH X").startsWith("401"));
        // the catalogue knows the relay, the conversions have no DIMDN8 -> RELDN12
        String reply = s.last("convertunit convert 1 //CV/254/p/14 RELDN12 RELAY12");
        assertTrue(reply.startsWith("401") && reply.contains("No conversion from unit type DIMDN8 to RELDN12"), reply);
        s.expect("401", "convertunit convert 3 //CV/254/p/99");
        // Mode 2 without the second address is a syntax error.
        s.expect("400", "convertunit convert 2 //CV/254/p/14");
        // The refused conversions left unit 14's type unchanged.
        assertEquals("342 254/p/14/UnitType=DIMDN8", s.last("dbget //CV/254/p/14/UnitType"));
    }
}
