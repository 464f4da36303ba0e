package unnamed;

import java.util.Vector;

/**
 * The live command sessions: the console and every accepted client session.
 */
public final class ConnectionTracker {
    private static Vector sessions = new Vector();

    public static void track(CmdSession session) {
        add(session);
    }

    public static void add(CmdSession session) {
        if (!sessions.contains(session)) {
            sessions.add(session);
        }
    }

    public static void remove(CmdSession session) {
        sessions.remove(session);
    }

    public static Vector getSessions() {
        return new Vector(sessions);
    }
}
