package units;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.GatewayClient;
import support.Program;

/** The "deploy_queue" group as a client drives it: programmers queued, run, retried and removed. */
class DeployQueueTest {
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
    void deployQueueRunsAndRemovesAProgrammer() throws Exception {
        try (GatewayClient s = program.session(15000)) {
            // 450 is the reply for an empty queue.
            s.expect("450 ", "deploy_queue list");
            List<String> missing = s.ask("deploy_queue add nosuch");
            // An unknown programmer gets 451 on the first reply line.
            assertTrue(missing.get(0).startsWith("451"), missing.toString());
            s.expect("200 ", "programmer create q1 task1 route1");
            s.expect("200 ", "deploy_queue add q1");
            // a programmer is queued once only
            s.expect("501 ", "deploy_queue add q1");
            List<String> list = s.ask("deploy_queue list");
            assertTrue(list.get(0).startsWith("130") && list.get(0).contains("\"progName\":\"q1\""), list.toString());
            s.expect("200 ", "deploy_queue delete q1");
            s.expect("450 ", "deploy_queue list");
            // Deleting from the queue also removes the programmer from the programmer registry.
            s.expect("450 ", "programmer list");
            s.expect("400", "deploy_queue no_such_word");
        }
    }

    @Test
    void deployQueueRetriesAStoppedProgrammerAndDeletesAll() throws Exception {
        try (GatewayClient s = program.session(15000)) {
            s.expect("200", "programmer create r1 task1 route1");
            s.expect("200", "deploy_queue add r1");
            // a programmer with nothing to do runs and stops; only then is a retry taken (502 while it runs)
            String retry = s.last("deploy_queue retry r1");
            // Retries every 100 ms for up to 300 tries (30 s) while the programmer still runs.
            for (int i = 0; i < 300 && retry.startsWith("502"); i++) {
                Thread.sleep(100);
                retry = s.last("deploy_queue retry r1");
            }
            assertTrue(retry.startsWith("200 "), retry);
            // delete_all takes no argument, so an extra word gets 400.
            s.expect("400", "deploy_queue delete_all someday");
            // every task group leaves the queue and the programmer registry
            s.expect("200", "deploy_queue delete_all");
            s.expect("450 ", "deploy_queue list");
            s.expect("450 ", "programmer list");
        }
    }
}
