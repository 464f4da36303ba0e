package startup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import support.GatewayClient;
import support.Program;

/** SHUTDOWN / RESTART with CONFIRM end the program (started as the README starts it). */
class StartupShutdownTest {

    /** Starts the program, sends word then confirm, returns the exit code. */
    private static int startAndConfirm(String word, String confirmed) throws Exception {
        // Each test starts its own program, because the confirm ends it.
        try (Program p = Program.prepare().start()) {
            try (GatewayClient c = p.session(30000)) {
                assertTrue(c.last(word).startsWith("600"));
                assertTrue(c.last("confirm").startsWith(confirmed));
            }
            // The wait is bounded at 60 s, so a program that never ends fails here instead of
            // blocking on exitValue.
            assertTrue(p.process().waitFor(60, TimeUnit.SECONDS), "program did not end");
            return p.process().exitValue();
        }
    }

    @Test
    void shutdownConfirmEndsTheProgram() throws Exception {
        // A confirmed shutdown answers 206 and exits with 0.
        assertEquals(0, startAndConfirm("shutdown", "206"));
    }

    @Test
    void restartConfirmEndsWithTheRestartCode() throws Exception {
        // A confirmed restart answers 205 and exits with 126.
        assertEquals(126, startAndConfirm("restart", "205"));
    }
}
