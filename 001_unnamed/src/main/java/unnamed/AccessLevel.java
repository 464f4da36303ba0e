package unnamed;

import com.brinono.cgate.sys.expose.AccessControlSecurityException;

/**
 * Manage access levels and their names.
 *
 * Access levels are numeric locking keys. To pass a check, a client must provide a level that is at least
 * the level of this instance. Levels 1 to 7 are named in LEVEL_NAMES, level 8 is the maximum possible
 * access level, and at level zero all access is prohibited.
 */
public final class AccessLevel
{
    private static int MAX_LEVEL = 8;
    private static int MAX_ACCESS_LEVEL = MAX_LEVEL;

    private static int BRINONO_LEVEL = 7;
    private static int DEBUG_LEVEL = 6;
    private static int PROGRAM_LEVEL = 5;
    private static int ADMIN_LEVEL = 4;
    private static int OPERATE_LEVEL = 3;
    private static int MONITOR_LEVEL = 2;
    private static int CONNECT_LEVEL = 1;
    private static int NONE_LEVEL = 0;
    private static int INVALID_LEVEL = -1;
    private static String[] LEVEL_NAMES = new String[] {"None", "Connect", "Monitor", "Operate", "Admin", "Program", "Debug", "Brinono", "Max"};

    int level = this.NONE_LEVEL;

    /**
     * Construct an instance with level set to none.
     */
    public AccessLevel(){   }

    /**
     * Construct an instance with given access level.
     */
    public AccessLevel(int level) { this.level = level; }

    private int getLevel(){ return this.level; }

    /**
     * Set the level.
     */
    public final void setLevel(int level){ this.level = level; }

    /**
     * Return true if the given level is at least the level of this instance.
     */
    public final boolean isAtLeast(int level){
        // For example, level 4 passes an instance set to 3, and level 2 does not.
        if(level >= this.level) return true;
        return false;
    }

    /**
     * Return without error if the given level is at least the level of this instance, otherwise throw an exception.
     */
    public final void checkAccess(int level) throws AccessControlSecurityException {
        if(level < this.level) throw new AccessControlSecurityException("Access failed");
    }

    /**
     * Converts level label to integer level number, or -1 if the label is unknown.
     */
    public static int parseLevel(String levelName){
        for(int i=0; i<=MAX_LEVEL; i++) {
            // Throws on a null name. Matching ignores case, so "admin" gives 4.
            if(levelName.equalsIgnoreCase(LEVEL_NAMES[i])) return i;
        }
        return INVALID_LEVEL;
    }

    /**
     * Return the textual name of a given level.
     */
    public static String levelName(int level){
        // Valid only from 0 to 8; any other value throws ArrayIndexOutOfBoundsException.
        return LEVEL_NAMES[level];
    }
}
