/*
 * Decodes one value into seven MAC fault flags using BitArrayUtil.unpackInt. Only parse sets the
 * flags, and toString is the only public way to read them.
 */
package com.brinono.cgate.cbus.dev.cdg_model;

import unnamed.BitArrayUtil;
import unnamed.PatchInstaller;

public class CdgLineStatusMacFlags {
	private static int size = 1;

	private boolean overload;
	private boolean shortCircuit;
	private boolean overpowered;
	private boolean overvoltage;
	private boolean busPowerOff;
	private boolean transmitBlocked;
	private boolean externalOscillatorFail;


	/**
	 * All seven flags default to false when an instance is built this way.
	 */
	public CdgLineStatusMacFlags() {}

	private CdgLineStatusMacFlags(boolean overload, boolean shortCircuit, boolean overpowered, boolean overvoltage, boolean busPowerOff,
			boolean transmitBlocked, boolean externalOscillatorFail) {
		this.overload = overload;
		this.shortCircuit = shortCircuit;
		this.overpowered = overpowered;
		this.overvoltage = overvoltage;
		this.busPowerOff = busPowerOff;
		this.transmitBlocked = transmitBlocked;
		this.externalOscillatorFail = externalOscillatorFail;
	}

	public static CdgLineStatusMacFlags parse(int[] data, int offset) {
		// Guards the single value at offset before it is unpacked.
		PatchInstaller.checkRange(data, offset, 1);
		boolean[] bolBit = BitArrayUtil.unpackInt(data[offset]);


		// Unpacked index 6 is skipped. The last flag, externalOscillatorFail, comes from index 7,
		// so the unpacked array must have at least eight entries or this line throws.
		return (new CdgLineStatusMacFlags(bolBit[0], bolBit[1], bolBit[2], bolBit[3], bolBit[4], bolBit[5], bolBit[7]));
	}

	private boolean getOverload() {
		return overload;
	}

	private void setOverload(boolean overload) {
		this.overload = overload;
	}

	private boolean getShortCircuit() {
		return shortCircuit;
	}

	private void setShortCircuit(boolean shortCircuit) {
		this.shortCircuit = shortCircuit;
	}

	private boolean getOverpowered() {
		return overpowered;
	}

	private void setOverpowered(boolean overpowered) {
		this.overpowered = overpowered;
	}

	private boolean getOvervoltage() {
		return overvoltage;
	}

	private void setOvervoltage(boolean overvoltage) {
		this.overvoltage = overvoltage;
	}

	private boolean getBusPowerOff() {
		return busPowerOff;
	}

	private void setBusPowerOff(boolean busPowerOff) {
		this.busPowerOff = busPowerOff;
	}

	private boolean getTransmitBlocked() {
		return transmitBlocked;
	}

	private void setTransmitBlocked(boolean transmitBlocked) {
		this.transmitBlocked = transmitBlocked;
	}

	private boolean getExternalOscillatorFail() {
		return externalOscillatorFail;
	}

	private void setExternalOscillatorFail(boolean externalOscillatorFail) {
		this.externalOscillatorFail = externalOscillatorFail;
	}

	public String toString() {
		// Prints the flags in alphabetical order, not in the order they are read from the bits.
		return "CdgLineStatusMacFlags [busPowerOff=" + busPowerOff + ", externalOscillatorFail=" + externalOscillatorFail + ", overload=" + overload + ", overpowered="
				+ overpowered + ", overvoltage=" + overvoltage + ", shortCircuit=" + shortCircuit + ", transmitBlocked=" + transmitBlocked + "]";
	}


}
