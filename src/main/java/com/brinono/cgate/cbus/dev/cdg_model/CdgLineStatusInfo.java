/*
 * Reads one five-value line status record. Value 0 is decoded as MAC flags and value 4 as line
 * errors, while values 1 to 3 are kept as raw voltage, current and temperature. CdgLineStatus
 * builds two of these records from consecutive blocks.
 */
package com.brinono.cgate.cbus.dev.cdg_model;

import unnamed.PatchInstaller;

public class CdgLineStatusInfo {
	private static int size = 5;
	
	private CdgLineStatusMacFlags macFlags;
	private int voltage;
	private int current;
	private int macTemp;
	private CdgLineStatusErrors lineErrors;
	
	/**
	 * Leaves both nested objects null and the three numbers at 0.
	 */
	public CdgLineStatusInfo() {}
	
	private CdgLineStatusInfo(CdgLineStatusMacFlags macFlags, int voltage, int current, int macTemp, CdgLineStatusErrors lineErrors) {
		this.macFlags = macFlags;
		this.voltage = voltage;
		this.current = current;
		this.macTemp = macTemp;
		this.lineErrors = lineErrors;
	}
	
	public static CdgLineStatusInfo parse(int[] data, int offset) {
		// Checks all five values up front; the nested flag and error parsers then check their
		// single values again.
		PatchInstaller.checkRange(data, offset, 5);

		// For offset 5 this reads flags at 5, voltage at 6, current at 7, temperature at 8 and
		// errors at 9. The numbers are stored unscaled.
		return (new CdgLineStatusInfo(CdgLineStatusMacFlags.parse(data, offset), data[offset + 1], data[offset + 2], data[offset + 3], CdgLineStatusErrors.parse(data, offset + 4)));
	}

	private CdgLineStatusMacFlags getMacFlags() {
		return macFlags;
	}

	private void setMacFlags(CdgLineStatusMacFlags macFlags) {
		this.macFlags = macFlags;
	}

	private int getVoltage() {
		return voltage;
	}

	private void setVoltage(int voltage) {
		this.voltage = voltage;
	}

	private int getCurrent() {
		return current;
	}

	private void setCurrent(int current) {
		this.current = current;
	}

	private int getMacTemp() {
		return macTemp;
	}

	private void setMacTemp(int macTemp) {
		this.macTemp = macTemp;
	}

	private CdgLineStatusErrors getLineErrors() {
		return lineErrors;
	}

	private void setLineErrors(CdgLineStatusErrors lineErrors) {
		this.lineErrors = lineErrors;
	}

	public String toString() {
		return "CdgLineStatusInfo [current=" + current + ", macTemp=" + macTemp + ", macFlags=" + macFlags + ", voltage=" + voltage + ", lineErrors=" + lineErrors + "]";
	}


}
