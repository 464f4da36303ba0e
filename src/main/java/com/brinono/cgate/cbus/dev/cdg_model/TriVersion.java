/*
 * Holds a three-part version read from three consecutive values and prints it as
 * major.minor.patch; for example, values 1, 4 and 2 give "1.4.2".
 */
package com.brinono.cgate.cbus.dev.cdg_model;

import unnamed.PatchInstaller;

public class TriVersion {
	private static int size = 3;
	
	/**
	 * Defaults of 0 make an instance from the no-argument constructor print "0.0.0".
	 */
	private int major = 0;
	private int minor = 0;
	private int patch = 0;
	
	public TriVersion() {}
	
	private TriVersion(int major, int minor, int patch) {
		this.major = major;
		this.minor = minor;
		this.patch = patch;
	}
	
	public static TriVersion parse(int[] data, int offset) {
		// Guards all three values before they are read; CdgStatus calls this at offsets 0, 3 and 6
		// from its start.
		PatchInstaller.checkRange(data, offset, 3);
		return (new TriVersion(data[offset], data[offset + 1], data[offset + 2]));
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

	private int getPatch() {
		return patch;
	}

	private void setPatch(int patch) {
		this.patch = patch;
	}

	public String toString() {
		return major + "." + minor + "." + patch;
	}


}
