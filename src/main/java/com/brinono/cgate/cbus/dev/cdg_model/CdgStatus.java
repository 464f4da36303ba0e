/*
 * Parses a thirteen-value device status block. The block holds three three-value versions, then a
 * two-value hardware version, then a temperature value and a flag value. The versions and the flag
 * are parsed by their own types, each of which checks its own slice. toString prints all the
 * parts.
 */
package com.brinono.cgate.cbus.dev.cdg_model;

import unnamed.PatchInstaller;

public class CdgStatus {
	private static int size = 13;
	
	private TriVersion daliStackVersion;
	private TriVersion daliMacVersion;
	private TriVersion cbusMacVersion;
	private DuoVersion hardwareVersion;
	/**
	 * Raw value as read from the block, with no scaling applied.
	 */
	private int cpuTemp;
	private CdgStatusFlag flag;
	
	/**
	 * Leaves every nested part null and cpuTemp at 0; toString then prints "null" for each nested
	 * part.
	 */
	public CdgStatus() {}
	
	private CdgStatus(TriVersion daliStackVersion, TriVersion daliMacVersion, TriVersion cbusMacVersion, DuoVersion hardwareVersion, int cpuTemp,
			CdgStatusFlag flag) {
		this.daliStackVersion = daliStackVersion;
		this.daliMacVersion = daliMacVersion;
		this.cbusMacVersion = cbusMacVersion;
		this.hardwareVersion = hardwareVersion;
		this.cpuTemp = cpuTemp;
		this.flag = flag;
	}
	
	public static CdgStatus parse(int[] data, int offset) {
		// The range is checked from offset and every field is read at a position relative to
		// offset.
		PatchInstaller.checkRange(data, offset, 13);
		// At offset 0 the parts occupy values 0 to 2, 3 to 5, 6 to 8, 9 to 10, 11 and 12, which
		// exactly fills the 13 checked values.
		return (new CdgStatus(TriVersion.parse(data, offset + 0), TriVersion.parse(data, offset + 3), TriVersion.parse(data, offset + 6), DuoVersion.parse(data, offset + 9), data[offset + 11], CdgStatusFlag.parse(data, offset + 12)));
	}

	private TriVersion getDaliStackVersion() {
		return daliStackVersion;
	}

	private void setDaliStackVersion(TriVersion daliStackVersion) {
		this.daliStackVersion = daliStackVersion;
	}

	private TriVersion getDaliMacVersion() {
		return daliMacVersion;
	}

	private void setDaliMacVersion(TriVersion daliMacVersion) {
		this.daliMacVersion = daliMacVersion;
	}

	private TriVersion getCbusMacVersion() {
		return cbusMacVersion;
	}

	private void setCbusMacVersion(TriVersion cbusMacVersion) {
		this.cbusMacVersion = cbusMacVersion;
	}

	private DuoVersion getHardwareVersion() {
		return hardwareVersion;
	}

	private void setHardwareVersion(DuoVersion hardwareVersion) {
		this.hardwareVersion = hardwareVersion;
	}

	private int getCpuTemp() {
		return cpuTemp;
	}

	private void setCpuTemp(int cpuTemp) {
		this.cpuTemp = cpuTemp;
	}

	private CdgStatusFlag getFlag() {
		return flag;
	}

	private void setFlag(CdgStatusFlag flag) {
		this.flag = flag;
	}

	public String toString() {
		return "CdgStatus [cbusMacVersion=" + cbusMacVersion + ", cpuTemp=" + cpuTemp + ", daliMacVersion=" + daliMacVersion + ", daliStackVersion=" + daliStackVersion
				+ ", flag=" + flag + ", hardwareVersion=" + hardwareVersion + "]";
	}


}
