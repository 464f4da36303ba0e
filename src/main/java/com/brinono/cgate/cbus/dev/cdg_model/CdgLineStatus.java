/*
 * Parses a ten-value block into two line status entries of five values each, the first at offset
 * and the second five values later; toString lists both.
 */
package com.brinono.cgate.cbus.dev.cdg_model;

import java.util.Arrays;

import unnamed.PatchInstaller;

public class CdgLineStatus {
	private static int size = 10;
	
	private CdgLineStatusInfo[] statusInfo;
	
	/**
	 * Leaves statusInfo null, in which case Arrays.toString makes toString print "null" for it.
	 */
	public CdgLineStatus() {}
	
	private CdgLineStatus(CdgLineStatusInfo[] statusInfo) {
		this.statusInfo = statusInfo;
	}
	
	/**
	 * Each entry runs its own five-value check after the whole ten-value span has been checked.
	 */
	public static CdgLineStatus parse(int[] data, int offset) {
		// Checks the range from offset, and both infos are read from offset and offset + 5.
		PatchInstaller.checkRange(data, offset, 10);
		return (new CdgLineStatus(new CdgLineStatusInfo[] {CdgLineStatusInfo.parse(data, offset), CdgLineStatusInfo.parse(data, offset + 5)}));
	}

	private CdgLineStatusInfo[] getStatusInfo() {
		return statusInfo;
	}

	private void setStatusInfo(CdgLineStatusInfo[] statusInfo) {
		this.statusInfo = statusInfo;
	}

	public String toString() {
		return "CdgLineStatus [statusInfo=" + Arrays.toString(statusInfo) + "]";
	}


}
