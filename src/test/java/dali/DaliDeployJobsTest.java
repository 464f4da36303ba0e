package dali;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import stubs.cni.CniStandIn;
import stubs.cni.DaliGatewayStandIn;
import support.GatewayClient;
import support.Program;

/**
 * A value staged by dali session set_ext_params (after a sync that leaves the gateway unit ok), and deploy_queue
 * delete_all pending, from the program's start.
 */
class DaliDeployJobsTest {

    @Test
    void stagedExtParamReachesTheGatewayOnDeploy() throws Exception {
        try (Program p = Program.prepare().start();
                CniStandIn cni = new CniStandIn(0).addDaliGateway(0x10, new DaliGatewayStandIn().addDevice(0, 5)).start();
                GatewayClient c = p.session(120000)) {
            // an SQL-based project (what DALI sessions need) whose network 254 is the stand-in
            c.useProject("D");
            c.expect("200", "dbcreate");
            // dbcreatenet is expected to answer 301 here, not 200.
            c.expect("301", "dbcreatenet 254 Net254 cni " + cni.getAddress());
            for (String line : new String[] { "project save D", "project close D", "transform xml_to_sql D D",
                    "project load D", "project use D", "net open 254", "net sync 254", "dali catalog reload",
                    "dali session new S" }) {
                if (line.startsWith("net sync")) {
                    c.sync("D", 254);
                } else {
                    c.expect("200", line);
                }
            }
            // the sync read the gateway's levels block (0x2100, above the first 256 bytes) through the paged recall
            String state = c.last("get //D/254/p/16 State");
            // Up to 120 polls, 250 ms apart (30 s), while the unit is still new or syncing.
            for (int i = 0; i < 120 && (state.endsWith("=new") || state.endsWith("=sync")); i++) {
                Thread.sleep(250);
                state = c.last("get //D/254/p/16 State");
            }
            assertEquals("300 16: State=ok", state);
            // the regular report interval (637 = $27D), staged only, then deployed with the extended parameters
            c.expect("200", "dali session set_ext_params S 637 4");
            c.expect("200", "dali session deploy S //D/254/p/16 A EXT_ONLY");
            // ask returns every line of the reply: 637 shows as $27D and 4 as $04.
            assertEquals(List.of("120-Address=$27D", "120 $04"), c.ask("dali error_reporting interval //D/254/p/16"));
        }
    }

    @Test
    void deleteAllPendingTakesThemOutOfTheQueue() throws Exception {
        try (Program p = Program.prepare().start(); GatewayClient c = p.session(20000)) {
            // Five programmer entries, r1 to r5, all added to the queue afterwards.
            for (int i = 1; i <= 5; i++) {
                c.expect("200", "programmer create r" + i + " task1 route1");
            }
            for (int i = 1; i <= 5; i++) {
                c.expect("200", "deploy_queue add r" + i);
            }
            // the first runs; those behind it wait and are deleted
            List<String> deleted = c.ask("deploy_queue delete_all pending");
            // The last line is the command's final reply.
            assertEquals("200 OK: done", deleted.get(deleted.size() - 1));
            assertTrue(deleted.contains("120-deleted: r5"), deleted.toString());
            String list = c.ask("deploy_queue list").toString();
            assertFalse(list.contains("\"r5\""), list);
            // the rest of the queue is deleted; nothing left that the registry no longer holds
            List<String> all = c.ask("deploy_queue delete_all");
            // No line of the output may be a 501.
            assertFalse(all.stream().anyMatch(l -> l.startsWith("501")), all.toString());
            assertEquals("200 OK: done", all.get(all.size() - 1));
        }
    }
}
