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
        // A duplicate is ignored, so tracking the same session twice leaves one entry, and a
        // single remove drops it.
        if (!sessions.contains(session)) {
            sessions.add(session);
        }
    }

    public static void remove(CmdSession session) {
        sessions.remove(session);
    }

    public static Vector getSessions() {
        // Returns a copy, so callers can iterate it while sessions are added or removed.
        return new Vector(sessions);
    }

    /**
     * Tags the live session with the given id (CmdSession.getSessionId); false when another
     * session already holds the tag or no session has that id.
     */
    public static synchronized boolean registerTag(String sessionId, String tag) {
        CmdSession target = null;
        for (Object o : sessions) {
            CmdSession s = (CmdSession) o;
            // A tag held by the same session does not block it, so re-registering its own tag
            // succeeds. A conflict is found even when it comes after the target in the list.
            if (tag.equals(s.getTag()) && !s.getSessionId().equals(sessionId)) {
                return false;
            }
            if (s.getSessionId().equals(sessionId)) {
                target = s;
            }
        }
        // No live session has that id.
        if (target == null) {
            return false;
        }
        target.setTag(tag);
        return true;
    }

    /**
     * One 300 line per live session, as CmdSession.describeSession gives it.
     */
    public static void describeAll(CommandSession out) {
        for (Object o : getSessions()) {
            out.setPendingResponse(300, ((CmdSession) o).describeSession());
        }
    }
}
