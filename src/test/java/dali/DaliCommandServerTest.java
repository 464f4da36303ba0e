package dali;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.GatewayClient;

/**
 * The dali and deploy_queue command groups as a client reaches them: the command server CGate starts,
 * its dispatcher's lazy "dali" / "deploy_queue" entries, the command sets and commands, answered with
 * their reply codes.
 */
class DaliCommandServerTest {
    private static int port;

    @BeforeAll
    static void startServer() throws Exception {
        port = GatewayClient.startServer(GatewayClient.workDir("cgate-dali"));
    }

    @Test
    void catalogListAnswersWithoutLoadedCatalogue() throws Exception {
        try (GatewayClient s = new GatewayClient(port, 15000)) {
            // nothing has loaded a catalogue: the command's own "no loaded catalog devices" reply
            String reply = s.last("dali catalog list");
            assertTrue(reply.startsWith("450 "), reply);
        }
    }

    @Test
    void badWordsGetTheErrorReplies() throws Exception {
        try (GatewayClient s = new GatewayClient(port, 15000)) {
            // unknown sub-command of the dali group
            assertTrue(s.last("dali no_such_word").startsWith("400"));
            // too few arguments for a level recall
            assertTrue(s.last("dali recall_max").startsWith("400"));
            // a gateway address that resolves to nothing
            // (the address reply: 400 syntax / 401 not found, nothing is sent)
            String reply = s.last("dali recall_max //NOPROJECT/254/99 A $01");
            assertTrue(reply.startsWith("40"), reply);
        }
    }

    @Test
    void deployQueueGroupAnswers() throws Exception {
        try (GatewayClient s = new GatewayClient(port, 15000)) {
            // the lazy "deploy_queue" entry loads its group; nothing is queued yet
            assertTrue(s.last("deploy_queue list").startsWith("450 "));
            assertTrue(s.last("deploy_queue no_such_word").startsWith("400"));
        }
    }

    @Test
    void deployQueueRetriesAStoppedProgrammerAndDeletesAll() throws Exception {
        try (GatewayClient s = new GatewayClient(port, 15000)) {
            assertTrue(s.last("programmer create r1 task1 route1").startsWith("200"));
            assertTrue(s.last("deploy_queue add r1").startsWith("200"));
            // a programmer with nothing to do runs and stops; only then is a retry taken (502 while it runs)
            String retry = s.last("deploy_queue retry r1");
            for (int i = 0; i < 50 && retry.startsWith("502"); i++) {
                Thread.sleep(100);
                retry = s.last("deploy_queue retry r1");
            }
            assertTrue(retry.startsWith("200 "), retry);
            assertTrue(s.last("deploy_queue delete_all someday").startsWith("400"));
            // every task group leaves the queue and the programmer registry
            assertTrue(s.last("deploy_queue delete_all").startsWith("200"));
            assertTrue(s.last("deploy_queue list").startsWith("450 "));
            assertTrue(s.last("programmer list").startsWith("450 "));
        }
    }
}
