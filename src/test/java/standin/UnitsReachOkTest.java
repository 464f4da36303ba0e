package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.brinono.cgate.cbuscmd.CiCommand;

import stubs.cni.CniStandIn;
import support.GatewayClient;
import unnamed.CommandDispatcher;
import unnamed.GetParameterCommand;
import unnamed.SchedulerHub;

/**
 * A net sync at the interface stand-in leaves its units in state ok: each unit answers the identify
 * attributes the sync reads (application addresses, extended diagnostic summary with the network
 * voltage, the output unit's per-terminal values and output summary) as the unit code checks them.
 */
class UnitsReachOkTest {
    private static int port;
    private static CniStandIn cni;
    private static GatewayClient s;

    @BeforeAll
    static void syncNetwork() throws Exception {
        File dir = GatewayClient.workDir("cgate-standin");
        GatewayClient.tagDir(dir);
        GatewayClient.shippedUnitCatalogue();
        // "get" and "ci" join the command table as CGate's start registers them
        CommandDispatcher.register("get", new GetParameterCommand());
        CommandDispatcher.register("ci", new CiCommand());
        SchedulerHub.start(Thread.currentThread().getThreadGroup()); // runs the full sync, as in CGate
        port = GatewayClient.startServer(dir);
        cni = new CniStandIn(0).start();
        cni.addUnit(0x0C, "DIMDN8", "2.10");
        s = new GatewayClient(port, 60000);
        s.openNetwork("OK", 254, cni, true);
    }

    @AfterAll
    static void stop() throws Exception {
        if (s != null) {
            s.close();
        }
        if (cni != null) {
            cni.close();
        }
    }

    /** the unit's state once the sync has read its diagnostic summary (identify FE) the given number of times */
    private static String stateAfterSummary(int unit, int reads) throws Exception {
        String fe = String.format("\\46%02X0021FE", unit);
        for (int i = 0; i < 300 && cni.getReceived().stream().filter(fe::equals).count() < reads; i++) {
            Thread.sleep(100);
        }
        String reply = "";
        for (int i = 0; i < 50 && !reply.endsWith("state=ok"); i++) {
            reply = s.last("get //OK/254/p/" + unit + " state");
            Thread.sleep(100);
        }
        return reply;
    }

    @Test
    void unitsAreOkAfterTheSync() throws Exception {
        // the sync's application stage reads the interface's diagnostic summary once
        assertEquals("300 1: state=ok", stateAfterSummary(1, 1));
        // the compact read of unit states answers 0 for ok
        assertEquals("310 1 0", s.last("ci 1 get 14 //OK/254 1 1"));
        // the unit stage and the application stage each read the dimmer's diagnostic summary
        assertEquals("300 12: state=ok", stateAfterSummary(12, 2));
    }
}
