package unnamed;

import java.security.SecureRandom;
import java.util.Hashtable;

/**
 * Registry of named programming sessions.
 * <p>
 * Each session is held in an instance of the AddressResolver class.
 * 
 * @see AddressResolver
 */
public final class ProgSessionRegistry {
	//--------------------------------------------------------------
	/**
	 * A registry holding named programming sessions.
	 */
	private static Hashtable<String, AddressResolver> sessions = new Hashtable<String, AddressResolver>();
	
	//--------------------------------------------------------------
	/**
	 * Registers a device session for programming.
	 * 
	 * @param progName
	 * @param projectName
	 * @param pp_spec
	 * @return boolean 'true' if registration succeeded
	 */
	public static synchronized boolean registerSession(String progName, String projectName, String pp_spec) {
		AddressResolver pp;

		if (!ProgramNameArgs.isNonEmpty(progName)) {
			return false;
		}
		
		// A duplicate name is rejected and the existing session is kept.
		if (sessions.containsKey(progName)) {
			return false;
		}
		
		// Nothing is registered unless the project lock can be touched first.
		if (!LockManager.touchLock(projectName)) {
			return false;
		}
		
		pp = new AddressResolver(progName, projectName, pp_spec);

		sessions.put(progName, pp);
		
		return true;
	}
	
	/**
	 * Creates a temporary device session for programming under a generated unique name.
	 * 
	 * @param projectName
	 * @param pp_spec
	 * @return the new session, or null if it could not be created
	 */
	public synchronized static AddressResolver createTempSession(String projectName, String pp_spec) {
		AddressResolver pp = null;

		if (!LockManager.touchLock(projectName)) {
			return null;
		}
		
		String name;
		boolean good = false;
		SecureRandom rand = new SecureRandom();

		while (!good) {
			// Math.abs(Integer.MIN_VALUE) stays negative, so a name such as "temp-2147483648" is
			// possible.
			int i = Math.abs(rand.nextInt());
			
			name = "temp"+Integer.toString(i);
			
			// A collision draws a new number; the loop ends only once an unused name is stored.
			if (sessions.containsKey(name)) continue;
			
			pp = new AddressResolver(name, projectName, pp_spec);

			sessions.put(name, pp);
			
			good = true;
		}
		
		return pp;
	}
	
	/**
	 * Removes a device session for programming.
	 * 
	 * @param progName
	 * @return boolean 'false' if not removed
	 */
	public static synchronized boolean removeSession(String progName) {
		if (!ProgramNameArgs.isNonEmpty(progName)) {
			return false;
		}
		// Returns true only when a session with that name existed.
		if (sessions.remove(progName) != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the table of all programming sessions, keyed by name.
	 * 
	 * @return Hashtable
	 */
	public static Hashtable<String, AddressResolver> getSessions() {
		// Returns the live table, not a copy. Callers' changes affect the registry, and iteration
		// is not covered by this class's locks.
		return sessions;
	}
	
	/**
	 * Get a programming session object by name.
	 * 
	 * @param progName
	 * @return AddressResolver
	 */
	public static AddressResolver findSession(String progName) {
		// Needed because Hashtable.get throws NullPointerException for a null key.
		if (progName == null) {
			return null;
		}
		
		return (AddressResolver) sessions.get(progName);
	}
	
	//--------------------------------------------------------------
}
