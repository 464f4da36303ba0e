package unnamed;

/**
 * Class contains a method to check whether a minimum required version of Java is
 * installed, and aborts with an error if the required Java version is not installed.
 */
public final class JavaVersionChecker {
	/**
	 * Performs a check of Java Version in use, and aborts with error if it is
	 * not later than the required version.
	 */
	public static void checkVersion() {
		String minVersion = "1.4.2";  // minimum Java version required
		String currVersion = System.getProperty("java.version");
		// This is a plain string comparison, so "1.10" sorts below "1.4.2", and an exactly equal
		// version also fails; prerelease builds skip the check.
		if (currVersion.compareTo(minVersion) <= 0 && !VersionInfo.isPrerelease()) {
			System.err.println("Java Version "+minVersion+" or later required for C-Gate operation.");
			System.err.println("You must install a later version of Java to operate C-Gate.");
			// Exit status 3 reports that the Java version is too old.
			System.exit(3);
		}
	}
}
