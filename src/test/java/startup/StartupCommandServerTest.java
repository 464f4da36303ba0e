package startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.GatewayClient;

/**
 * Starts the command server the way CGate.main does (a CommandServer thread; each client gets a
 * CmdSession with the CommandDispatcher) on a free loopback port and talks to it as a client.
 */
class StartupCommandServerTest {
    private static int port;

    @BeforeAll
    static void startServer() throws Exception {
        port = GatewayClient.startServer(GatewayClient.workDir("cgate-start"));
    }

    @Test
    void greetingNoopUnknownWordAndQuit() throws Exception {
        // the session's constructor reads the 201 greeting
        try (GatewayClient s = new GatewayClient(port, 10000)) {
            s.send("noop");
            assertTrue(s.in.readLine().startsWith("200 "));

            s.send("no_such_word");
            assertTrue(s.in.readLine().startsWith("400 "));

            s.send("quit");
            String bye = s.in.readLine();
            assertNotNull(bye);
            assertEquals("204", bye.substring(0, 3));
            // the server closes the session after quit
            assertNull(s.in.readLine());
        }
    }
}
