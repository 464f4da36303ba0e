/*
 * Keeps DALI sessions in one shared concurrent map keyed by string id, and reaches the single
 * manager through DaliSessionManagerHolder. Callers add sessions under their own id or under a
 * generated "temp-" id, then look them up or remove them by that id. listSummaries walks the same
 * map to build one flat summary per entry.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.session.DaliSession;
import com.brinono.cgate.cbus.dali.session.DaliSessionSummary;
import com.brinono.cgate.cbus.dev.CBusDaliGateway;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.tag.model.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.lang3.tuple.Pair;

/** Sessions are indexed by strings. Temp session IDs start with "temp-" followed by random digits. */
public final class DaliSessionManager {

  /**
   * Public and mutable, so code outside this class can change it directly. The methods here insert
   * only with putIfAbsent, so they never replace a session already stored under an id.
   */
  public ConcurrentMap<String, DaliSession> sessions = new ConcurrentHashMap<>();

  /**
   * Private, so an instance can only be made through the package-private byte constructor, which
   * the holder uses.
   */
  private DaliSessionManager() {}

  public static DaliSessionManager getInstance() {
    return DaliSessionManagerHolder.getInstance();
  }

  private Pair<String, DaliSession> createTempSession(Project project) {
    DaliSession session = new DaliSession(project);
    Random random = new Random();
    String tempId = "temp-";

    // On a collision further random digits are appended to the previous id
    do {
      // The loop ends only when putIfAbsent stores the session under an unused id. containsKey
      // skips ids already taken. A non-null putIfAbsent result covers another thread claiming the
      // same id between the two calls. For example, "temp-42" grows to "temp-4217" on a collision.
      tempId += Integer.toString(Math.abs(random.nextInt()));
    } while (sessions.containsKey(tempId)
        || sessions.putIfAbsent(tempId, session) != null);

    return Pair.of(tempId, session);
  }

  /**
   * Returns the new session only if the id was free. Otherwise it returns null and leaves the
   * existing session in place; the new DaliSession is then discarded.
   */
  public final DaliSession createSession(String id, Project project) {
    DaliSession session = new DaliSession(project);

    if (sessions.putIfAbsent(id, session) == null) {
      return session;
    }
    return null;
  }

  public final DaliSession removeSession(String sessionId) {
    return sessions.remove(sessionId);
  }

  public final DaliSession getSession(String sessionId) {
    return sessions.get(sessionId);
  }

  /**
   * Builds a new list on each call, one summary per map entry, so later changes to the map do not
   * alter a returned list. A missing project, gateway, logger or unit becomes an empty string
   * rather than null.
   */
  public final List<DaliSessionSummary> listSummaries() {
    List<DaliSessionSummary> summaries = new ArrayList<>();

    sessions.forEach(
        (key, session) -> {
          if (session == null) {
            summaries.add(new DaliSessionSummary(key, null, null, null, null, null));
          } else {
            String projectName = session.sourceProject != null ? session.sourceProject.getProjectName() : "";

            ManagedObject sourceCdg = session.getSourceCdg();

            AppLogger sourceLog;

            if (sourceCdg != null) {
              CBusDaliGateway sourceDaliGateway = (CBusDaliGateway) sourceCdg;
              sourceLog = sourceCdg.log;
            } else {
              sourceLog = null;
            }

            // The gateway name comes from the display name of the gateway's logger. For example, a
            // session with a source gateway but no logger gets "" as its source name.
            String sourceCdgName = (sourceLog != null) ? sourceLog.getDisplayName() : "";

            Unit sourceUnit;
            sourceUnit = session.getSourceUnit();
            String sourceUnitAddress = sourceUnit != null ? sourceUnit.getAddress() : "";

            ManagedObject targetCdg = session.getTargetCdg();

            AppLogger targetLog;

            if (targetCdg != null) {
              CBusDaliGateway targetDaliGateway = (CBusDaliGateway) targetCdg;
              targetLog = targetCdg.log;
            } else {
              targetLog = null;
            }

            String targetCdgName = (targetLog != null) ? targetLog.getDisplayName() : "";

            Unit targetUnit;
            targetUnit = session.getTargetUnit();
            String targetUnitAddress = targetUnit != null ? targetUnit.getAddress() : "";

            summaries.add(
                new DaliSessionSummary(
                    key, projectName, sourceCdgName, sourceUnitAddress, targetCdgName, targetUnitAddress));
          }
        });
    return summaries;
  }

  /**
   * Package-private entry used by DaliSessionManagerHolder to create the single instance; the byte
   * argument is ignored.
   */
  DaliSessionManager(byte b) {
    this();
  }
}
