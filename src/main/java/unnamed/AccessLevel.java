package unnamed;

import com.brinono.cgate.sys.expose.AccessControlSecurityException;

/**
 *
 * <p>Overview</p>
 * 
 * Defines the server's concept of access levels and enforces
 * checks based on permission levels.
 */
public final class AccessLevel {

	/** Highest level */
	private static int LEVEL_MAX = 8;
	private static int LEVEL_TOP = LEVEL_MAX;
	private static int LEVEL_BRINONO = 7;
	private static int LEVEL_DEBUG = 6;
	private static int LEVEL_PROGRAM = 5;
	private static int LEVEL_ADMIN = 4;
	private static int LEVEL_OPERATE = 3;
	private static int LEVEL_MONITOR = 2;
	private static int LEVEL_CONNECT = 1;
	private static int LEVEL_NONE = 0;
	
	private static int LEVEL_UNKNOWN = -1;
	
	/**
	 * The index of each name equals its level constant, from 0 (None) to 8 (Max).
	 */
	private static String LEVEL_NAMES[] = {
			"None", "Connect", "Monitor", "Operate", "Admin",
			"Program", "Debug", "Brinono", "Max"
		};

	private int level = LEVEL_NONE;
	public AccessLevel() { level = LEVEL_NONE; };
	public AccessLevel(int level) { this.level = level; }
	
	/** Returns the current access level */
	private int getLevel() { return level; };

	/** Set the current access level to the given value */
	public final void setLevel(int level) { this.level = level; };
	
	/**
	 * Predicate to determine if the given level is at least
	 * the current level
	 */
	public final boolean meetsLevel(int req) {
		// Returns true when the requested level is at or above the stored level.
		if (req >= level) {
			return true;
		}
		return false;
	}
	
	/**
	 * Throws an exception if the given level is below the current level
	 */
	public final void requireLevel(int lev) 
		throws AccessControlSecurityException {
		// Throws when lev is below the stored level.
		if (lev < level) {
			throw new AccessControlSecurityException("Access failed");
		}
	}
	
	/**
	 * Parse a permission level
	 */
	public static int parseLevel(String str) {
		// Names are matched without regard to case. A name that matches no level gives -1; a null
		// str throws.
		for (int i = LEVEL_NONE; i <= LEVEL_TOP; i++) {
			if (str.equalsIgnoreCase(LEVEL_NAMES[i])) return i;
		}
		return LEVEL_UNKNOWN;
	}

	/**
	 * Returns the human readable permission level
	 */
	public static String nameOf(int minA) {
		// Values outside 0 to 8 throw ArrayIndexOutOfBoundsException.
		return LEVEL_NAMES[minA];
	}

};
