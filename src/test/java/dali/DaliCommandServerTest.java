package dali;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.GatewayClient;
import support.Program;

/** The dali command group as a client reaches it: its commands' error replies, the catalogue before any load. */
class DaliCommandServerTest {
    /**
     * Shared by the tests that need no catalogue; the spec test starts its own program.
     */
    private static Program program;

    @BeforeAll
    static void start() throws Exception {
        program = Program.prepare().start();
    }

    @AfterAll
    static void stop() {
        program.close();
    }

    @Test
    void catalogListAnswersWithoutLoadedCatalogue() throws Exception {
        // This session waits up to 15 s.
        try (GatewayClient s = program.session(15000)) {
            // nothing has loaded a catalogue: the command's own "no loaded catalog devices" reply
            String reply = s.last("dali catalog list");
            assertTrue(reply.startsWith("450 "), reply);
        }
    }

    @Test
    void specOfADeviceWithAnUnknownChannelIsAnswered() throws Exception {
        // The device file is written before start so the reload finds it; its channel is one the
        // catalogue lacks.
        try (Program p = Program.prepare().write("Dali Catalogue/devices/odd.json", "{\"name\": \"ODD_DEVICE\","
                + " \"desc\": \"odd\", \"author\": \"site\", \"version\": 1, \"channels\": [\"NO_SUCH_CHANNEL\"],"
                + " \"params\": [\"PARAM_COMMON_NAME\"]}").start(); GatewayClient s = p.session(15000)) {
            // the reload needs an SQL-based project in use
            s.useProject("C");
            // Save and close the XML project, transform it to SQL under the same name, then load
            // it, use it and reload the catalogue.
            for (String line : new String[] { "project save C", "project close C", "transform xml_to_sql C C",
                    "project load C", "project use C", "dali catalog reload" }) {
                s.expect("200", line);
            }
            String reply = s.last("dali catalog get_spec ODD_DEVICE");
            // The reply is 501 and names the unknown channel.
            assertTrue(reply.startsWith("501 ") && reply.contains("NO_SUCH_CHANNEL"), reply);
        }
    }

    @Test
    void badWordsGetTheErrorReplies() throws Exception {
        try (GatewayClient s = program.session(15000)) {
            // unknown sub-command of the dali group
            assertTrue(s.last("dali no_such_word").startsWith("400"));
            // too few arguments for a level recall
            assertTrue(s.last("dali recall_max").startsWith("400"));
            // a gateway address that resolves to nothing
            assertTrue(s.last("dali recall_max //NOPROJECT/254/99 A $01").startsWith("401 "));
        }
    }
}
