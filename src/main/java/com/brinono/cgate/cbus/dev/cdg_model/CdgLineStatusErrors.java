/*
 * Decodes one status value into five line error flags. BitArrayUtil.unpackInt splits the value
 * into booleans. Indexes 0 to 4 of that array become missing, duplicate, broken, unaddressed and
 * new, in that order. Only parse sets the flags, and with private accessors toString is the only
 * public way to read them.
 */
package com.brinono.cgate.cbus.dev.cdg_model;

import unnamed.BitArrayUtil;
import unnamed.PatchInstaller;

public class CdgLineStatusErrors {
	private static int size = 1;
	
	private boolean hasMissing;
	private boolean hasDuplicate;
	private boolean hasBroken;
	private boolean hasUnaddressed;
	private boolean hasNew;
	
	/**
	 * All five flags default to false when an instance is built this way.
	 */
	public CdgLineStatusErrors() {}
	
	private CdgLineStatusErrors(boolean hasMissing, boolean hasDuplicate, boolean hasBroken, boolean hasUnaddressed, boolean hasNew) {
		this.hasMissing = hasMissing;
		this.hasDuplicate = hasDuplicate;
		this.hasBroken = hasBroken;
		this.hasUnaddressed = hasUnaddressed;
		this.hasNew = hasNew;
	}
	
	public static CdgLineStatusErrors parse(int[] data, int offset) {
		// Guards the single value at offset before it is read.
		PatchInstaller.checkRange(data, offset, 1);
		boolean[] bolBit = BitArrayUtil.unpackInt(data[offset]);


		// Any unpacked entries past index 4 are ignored, so unpackInt must return at least five
		// entries.
		return (new CdgLineStatusErrors(bolBit[0], bolBit[1], bolBit[2], bolBit[3], bolBit[4]));
	}

	private boolean getHasMissing() {
		return hasMissing;
	}

	private void setHasMissing(boolean hasMissing) {
		this.hasMissing = hasMissing;
	}

	private boolean getHasDuplicate() {
		return hasDuplicate;
	}

	private void setHasDuplicate(boolean hasDuplicate) {
		this.hasDuplicate = hasDuplicate;
	}

	private boolean getHasBroken() {
		return hasBroken;
	}

	private void setHasBroken(boolean hasBroken) {
		this.hasBroken = hasBroken;
	}

	private boolean getHasUnaddressed() {
		return hasUnaddressed;
	}

	private void setHasUnaddressed(boolean hasUnaddressed) {
		this.hasUnaddressed = hasUnaddressed;
	}

	private boolean getHasNew() {
		return hasNew;
	}

	private void setHasNew(boolean hasNew) {
		this.hasNew = hasNew;
	}

	public String toString() {
		// Prints the flags in alphabetical order, not in the order of their bits.
		return "CdgLineStatusErrors [hasBroken=" + hasBroken + ", hasDuplicate=" + hasDuplicate + ", hasMissing=" + hasMissing + ", hasNew=" + hasNew + ", hasUnaddressed=" + hasUnaddressed + "]";
	}


}
