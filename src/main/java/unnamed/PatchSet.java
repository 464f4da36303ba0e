package unnamed;

/**
 * The patch level of this server build, printed by the -pv (patchversion) option.
 */
public final class PatchSet {
    /**
     * Prints the version and build the server is patched to and returns the exit status (0).
     */
    public static int printVersion() {
        // Version and build number are joined with a dot, and nothing else is printed.
        System.out.println(BuildConstants.version + "." + BuildConstants.buildNumber);
        return 0;
    }
}
