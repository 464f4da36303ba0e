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
   * Keys are session ids. ConcurrentHashMap rejects null keys and values, so the null-session
   * branch in listSummaries never runs for entries put here.
   */
  public ConcurrentMap<String, DaliSession> sessions = new ConcurrentHashMap<>();

  private DaliSessionManager() {}

  public static DaliSessionManager getInstance() {
    return DaliSessionManagerHolder.getInstance();
  }

  /**
   * Registers the new session under a fresh "temp-" id. The loop ends only once putIfAbsent wins,
   * so two callers never share an id.
   */
  private Pair<String, DaliSession> createTempSession(Project project) {
    DaliSession session = new DaliSession(project);
    Random random = new Random();
    String tempId = "temp-";

    // On a collision further random digits are appended to the previous id
    do {
      // Digits are appended to the id built so far, so each retry makes a longer id.
      // Math.abs(Integer.MIN_VALUE) stays negative, so an id can hold a minus sign.
      tempId += Integer.toString(Math.abs(random.nextInt()));
    } while (sessions.containsKey(tempId)
        || sessions.putIfAbsent(tempId, session) != null);

    return Pair.of(tempId, session);
  }

  public final DaliSession createSession(String id, Project project) {
    DaliSession session = new DaliSession(project);

    // putIfAbsent keeps any existing session, so a duplicate id returns null and the stored
    // session is left unchanged.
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
   * Builds one summary per session. Missing project, gateway, signature or unit each give ""
   * rather than null. Entries added or removed during the walk may or may not appear.
   */
  public final List<DaliSessionSummary> listSummaries() {
    List<DaliSessionSummary> summaries = new ArrayList<>();

    sessions.forEach(
        (key, session) -> {
          if (session == null) {
            summaries.add(new DaliSessionSummary(key, null, null, null, null, null));
          } else {
            String name = session.sourceProject != null ? session.sourceProject.getProjectName() : "";

            DaliSession session2 = session;
            ManagedObject addr2 = session2.getSourceCdg();

            AppLogger sig;

            if (addr2 != null) {
              // The cast throws ClassCastException if the source gateway is not a CBusDaliGateway.
              CBusDaliGateway addr3 = (CBusDaliGateway) addr2;
              sig = addr2.log;
            } else {
              sig = null;
            }

            String signatureType = (sig != null) ? sig.getDisplayName() : "";

            Unit unit2;
            unit2 = session2.getSourceUnit();
            String unitAddress = unit2 != null ? unit2.getAddress() : "";

            DaliSession session1 = session;
            ManagedObject addr1 = session1.getTargetCdg();

            AppLogger sig2;

            if (addr1 != null) {
              // The cast throws ClassCastException if the target gateway is not a CBusDaliGateway.
              CBusDaliGateway addr = (CBusDaliGateway) addr1;
              sig2 = addr1.log;
            } else {
              sig2 = null;
            }

            String signatureType2 = (sig2 != null) ? sig2.getDisplayName() : "";

            Unit unit1;
            unit1 = session1.getTargetUnit();
            String unitAddress2 = unit1 != null ? unit1.getAddress() : "";

            summaries.add(
                new DaliSessionSummary(
                    key, name, signatureType, unitAddress, signatureType2, unitAddress2));
          }
        });
    return summaries;
  }

  /**
   * Package-private route used by DaliSessionManagerHolder, since the no-arg constructor is
   * private. The byte value is ignored.
   */
  DaliSessionManager(byte b) {
    this();
  }
}
