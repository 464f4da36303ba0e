package com.brinono.cgate.sys.expose;

/**
 * Describes the access needed for various security levels. Only a single numeric is used, because the higher the level,
 * the more access is required. The defaults are:
 *
 * MONITOR - Monitor status, but no full system control<br>
 * DEBUG - Any degree of access allowed
 */
public class AccessControl {

	// Useful id constants
	public final static int MAX=8;
	/**
	 * Shares the value 8 with MAX, so comparisons cannot tell the two apart.
	 */
	public final static int READONLY=8;
	public final static int BRINONO=7;
	public final static int DEBUG=6;
	public final static int PROGRAM=5;
	public final static int ADMIN=4;
	public final static int OPERATE=3;
	public final static int MONITOR=2;
	public final static int CONNECT=1;
	public final static int NONE=0;

	/**
	 * Returned by getLevelFromString for unknown names; it is below NONE.
	 */
	public final static int ERROR=-1;


	/**
	 * The index of each name equals its level constant, e.g. "Operate" is at 3; the order must
	 * match the constants above.
	 */
	static final String[] accessControlStrings = {
		"None", "Connect", "Monitor", "Operate", "Admin", "Program", "Debug", "Brinono", "Max"
		};

	int level;

	/**
	 * Constructor
	 *
	 * Creates an object with access level NONE.
	 */
	public AccessControl() {
		level=NONE;
	}

	/**
	 * Constructor.
	 *
	 * Assigns the specified level
	 */
	public AccessControl(int level) {
		this.level=level;
	}

	/**
	 * Retrieve the access level.
	 * @return int
	 */
	public int getAccessLevel() {
		return level;
	}

	/**
	 * Set the access level.
	 * @param level int
	 */
	public void setAccessLevel(int level) {
		this.level=level;
	}

	/**
	 * Check if the specified access level gives sufficient access. Returns true if so.
	 *
	 * @param challengeLevel int
	 * @return boolean
	 */
	public boolean isAccessOK(int challengeLevel) {
		// The challenge passes when it is at or above the required level, e.g. OPERATE (3) passes
		// a MONITOR (2) requirement.
		if (challengeLevel >= level) return true;
		else return false;
	}

	/**
	 * Check the access level, and throw an exception if not OK
	 *
	 * @param challengeLevel int
	 * @exception AccessControlSecurityException
	 */
	public void check(int challengeLevel) throws AccessControlSecurityException {
		// Same rule as isAccessOK: only a challenge below the required level fails.
		if (challengeLevel < level) throw new AccessControlSecurityException("Access failed");
	}

	/**
	 * Get the numeric level from the constant name (case insensitive). Returns ERROR (-1) if not found.
	 *
	 * @param name String
	 * @return int
	 */
	public static int getLevelFromString(String name) {
		// The array index is returned as the level, which is why the names must stay in level
		// order.
		for (int i=0; i<accessControlStrings.length; i++) {
			// A null name throws a NullPointerException here.
			if (name.equalsIgnoreCase(accessControlStrings[i])) {
				return i;
			}
		}
		return ERROR;
	}

	/**
	 * Gets the constant name string for the level. Returns the static string, a name.
	 * @param level int
	 * @return String
	 */
	public static String getStringFromLevel(int level) {
		// Levels outside 0 to 8, including ERROR, throw ArrayIndexOutOfBoundsException.
		return accessControlStrings[level];
	}


}
