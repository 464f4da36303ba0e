package units;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.GatewayClient;
import support.Program;

/** The "programmer" group as a client drives it: programmers made, listed, started, given instructions, deleted. */
class ProgrammerTest {
    private static Program program;

    @BeforeAll
    static void start() throws Exception {
        // "programmer test" runs at access level 7; the local host gets 5 by default
        program = Program.prepare().write("config/access.txt", "remote 127.0.0.1 Max\n").start();
    }

    @AfterAll
    static void stop() {
        program.close();
    }

    @Test
    void programmerCreateListStatusDelete() throws Exception {
        try (GatewayClient s = program.session(15000)) {
            // This empty list (450) holds only because every test of the class deletes the
            // programmer it makes. All the tests share one program and run in no fixed order.
            s.expect("450 ", "programmer list");
            s.expect("200 ", "programmer create p1 task1 route1");
            List<String> list = s.ask("programmer list");
            assertTrue(list.get(0).startsWith("130") && list.get(0).contains("p1"), list.toString());
            assertTrue(list.get(list.size() - 1).startsWith("200"), list.toString());
            assertTrue(s.ask("programmer status p1").get(0).startsWith("130"));
            // The reply text is compared whole, including the rejected name.
            assertEquals("400 Syntax Error: Invalid parameter for <programmer-name>: nosuch", s.last("programmer status nosuch"));
            // a started programmer with nothing to do; resume is refused (it is not paused); no instruction 99
            s.expect("200", "programmer trigger p1 start");
            s.expect("400", "programmer trigger p1 resume");
            s.expect("402", "programmer cancel_instruction p1 99");
            s.expect("200 ", "programmer delete p1");
            s.expect("450 ", "programmer list");
        }
    }

    @Test
    void pausedProgrammerResumes() throws Exception {
        try (GatewayClient s = program.session(15000)) {
            s.expect("200", "programmer create r1 task1 route1");
            // paused from INIT its thread starts and parks on its first tick; resume must reach it
            s.expect("200", "programmer trigger r1 pause");
            // The pause gives the new thread time to start and park on its first tick, so the
            // resume reaches a parked programmer.
            Thread.sleep(500);
            s.expect("200", "programmer trigger r1 resume");
            s.expect("200", "programmer delete r1");
        }
    }

    @Test
    void programmerTakesATestInstruction() throws Exception {
        try (GatewayClient s = program.session(15000)) {
            s.expect("200", "programmer create t1 task1 route1");
            List<String> added = s.ask("programmer test t1 hello there");
            // The last line carries the id of the queued instruction.
            assertTrue(added.get(added.size() - 1).startsWith("200 ") && added.get(added.size() - 1).contains("id: "),
                    added.toString());
            List<String> status = s.ask("programmer status t1");
            // the instruction waits in the programmer's queue
            assertTrue(status.get(0).startsWith("130") && status.get(0).contains("\"queueCount\":1"), status.toString());
            s.expect("200", "programmer delete t1");
        }
    }
}
