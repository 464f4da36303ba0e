/*
 * Holds a two-part version read from two consecutive values and prints it as major.minor; for
 * example, values 2 and 5 give "2.5".
 */
package com.brinono.cgate.cbus.dev.cdg_model;

import unnamed.PatchInstaller;

public class DuoVersion {
	private static int size = 2;
	
	/**
	 * Defaults of 0 make an instance from the no-argument constructor print "0.0".
	 */
	private int major = 0;
	private int minor = 0;
	
	public DuoVersion() {}
	
	private DuoVersion(int major, int minor) {
		this.major = major;
		this.minor = minor;
	}
	
	public static DuoVersion parse(int[] data, int offset) {
		// Guards both values before they are read.
		PatchInstaller.checkRange(data, offset, 2);
		return (new DuoVersion(data[offset], data[offset + 1]));
	}

	private int getMajor() {
		return major;
	}

	private void setMajor(int major) {
		this.major = major;
	}

	private int getMinor() {
		return minor;
	}

	private void setMinor(int minor) {
		this.minor = minor;
	}

	public String toString() {
		return major + "." + minor;
	}


}
