/*
 * Decodes one value into five device status flags. BitArrayUtil.unpackInt splits the value into
 * booleans. Indexes 0 to 4 become factory-default config, invalid config, flash write limit
 * exceeded, application controller disabled and quiescent mode, in that order. The accessors are
 * private, so toString is the only public way to read the result.
 */
package com.brinono.cgate.cbus.dev.cdg_model;

import unnamed.BitArrayUtil;
import unnamed.PatchInstaller;

public class CdgStatusFlag {
	private static int size = 1;
	
	private boolean configIsFactoryDefault;
	private boolean configIsInvalid;
	private boolean flashWriteCycleLimitExceeded;
	private boolean applicationControllerDisabled;
	private boolean quiescentModeActive;
	
	/**
	 * All five flags default to false when an instance is built this way.
	 */
	public CdgStatusFlag() {}
	
	private CdgStatusFlag(boolean configIsFactoryDefault, boolean configIsInvalid, boolean flashWriteCycleLimitExceeded, boolean applicationControllerDisabled,
			boolean quiescentModeActive) {
		this.configIsFactoryDefault = configIsFactoryDefault;
		this.configIsInvalid = configIsInvalid;
		this.flashWriteCycleLimitExceeded = flashWriteCycleLimitExceeded;
		this.applicationControllerDisabled = applicationControllerDisabled;
		this.quiescentModeActive = quiescentModeActive;
	}
	
	public static CdgStatusFlag parse(int[] data, int offset) {
		// Guards the single value at offset before it is unpacked.
		PatchInstaller.checkRange(data, offset, 1);		
		boolean[] bolBit = BitArrayUtil.unpackInt(data[offset]);
		
		// Entries past index 4 of the unpacked array are ignored, so at least five entries are
		// needed.
		return (new CdgStatusFlag(bolBit[0], bolBit[1], bolBit[2], bolBit[3], bolBit[4]));
	}

	private boolean getConfigIsFactoryDefault() {
		return configIsFactoryDefault;
	}

	private void setConfigIsFactoryDefault(boolean configIsFactoryDefault) {
		this.configIsFactoryDefault = configIsFactoryDefault;
	}

	private boolean getConfigIsInvalid() {
		return configIsInvalid;
	}

	private void setConfigIsInvalid(boolean configIsInvalid) {
		this.configIsInvalid = configIsInvalid;
	}

	private boolean getFlashWriteCycleLimitExceeded() {
		return flashWriteCycleLimitExceeded;
	}

	private void setFlashWriteCycleLimitExceeded(boolean flashWriteCycleLimitExceeded) {
		this.flashWriteCycleLimitExceeded = flashWriteCycleLimitExceeded;
	}

	private boolean getApplicationControllerDisabled() {
		return applicationControllerDisabled;
	}

	private void setApplicationControllerDisabled(boolean applicationControllerDisabled) {
		this.applicationControllerDisabled = applicationControllerDisabled;
	}

	private boolean getQuiescentModeActive() {
		return quiescentModeActive;
	}

	private void setQuiescentModeActive(boolean quiescentModeActive) {
		this.quiescentModeActive = quiescentModeActive;
	}

	public String toString() {
		// Prints the flags in alphabetical order, not in the order they are read from the bits.
		return "CdgStatusFlag [applicationControllerDisabled=" + applicationControllerDisabled + ", configIsFactoryDefault=" + configIsFactoryDefault
				+ ", configIsInvalid=" + configIsInvalid + ", flashWriteCycleLimitExceeded=" + flashWriteCycleLimitExceeded + ", quiescentModeActive=" + quiescentModeActive
				+ "]";
	}


}
