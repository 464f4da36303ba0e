/*
 * Holds fixed version constants and assembles the display version string from them; all values are
 * compile-time constants, so output never varies between calls.
 */
package com.brinono.cgate.version;

public class CGateVersion {
	// Release states
	static final int preAlpha = 1;
	static final int alpha = 2;
	static final int beta = 3;
	static final int release = 4;
	
	static final int buildNumber = 1099;
	
	static final int buildDay = 24;
	static final int buildMonth = 3;
	static final int buildYear = 2004;
	
	static final int preReleaseMonths = 2;
	
	static final int major = 1;
	static final int minor = 5;
	static final int subMinor = 1;
	
	static final String descriptor = ".3 ";
	
	/**
	 * Selects the branch taken in releaseTypeString; with release (4) the label is a single space.
	 */
	static final int releaseType = release;
	
	static final String typeSub = "";
	
	static final boolean preRelease = false;
	
	public CGateVersion() {
	}
	
	public static int getBuildNumber() {
		return buildNumber;
	}
	
	static String releaseTypeString() {
		switch(releaseType) {
			case preAlpha: return "pre-alpha";
			case alpha: return "alpha";
			case beta: return "beta";
			case release: return " ";
			// Reached only if releaseType is set outside the four release states.
			default: return "unreleased";
		}
	}
		
	public static String getVersionString() {
		return (new StringBuffer())
				.append("v").append(Integer.toString(major))
				.append(".").append(Integer.toString(minor))
				.append(".").append(Integer.toString(subMinor))
				.append(descriptor).append(releaseTypeString())
				.append(" (build ").append(Integer.toString(buildNumber)).append(")").toString();

	}
	
	/**
	 * Returns a single space whatever the release state.
	 */
	static String getPreReleaseWarning() {		
		
		String preRelWarn = " ";
		
		return preRelWarn;
	}
	
	public static boolean isPreRelease() {
		return preRelease;
	}
	
	public static void checkPreRelease() {		
	}	
}
