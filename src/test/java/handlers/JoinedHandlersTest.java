package handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import support.GatewayClient;
import support.Program;

/**
 * The handlers joined into the gateway's own attribute table (the cgate object): each answers a get through the
 * command port with the value it computes; a set of these read-only attributes is refused.
 */
class JoinedHandlersTest {

    @Test
    void cgateAttributes() throws Exception {
        try (Program p = Program.prepare().start(); GatewayClient c = p.session(20000)) {
            String heap = c.last("get cgate FreeHeap");
            // Free heap varies between runs, so only a positive number without a leading zero is
            // checked.
            assertTrue(heap.matches("300 cgate: FreeHeap=[1-9][0-9]*"), heap);
            assertEquals("300 cgate: Version=v3.2.3 (build 1760)", c.last("get cgate Version"));
            assertEquals("300 cgate: DbVersion=2.3", c.last("get cgate DbVersion"));
            // These attributes are read-only, and a set answers 420.
            assertTrue(c.last("set cgate Version x").startsWith("420 "));
        }
    }
}
