/*
 * Wraps one int of bit flags; isFlag0 to isFlag7 each test one bit, from 0x01 for flag 0 to 0x80
 * for flag 7.
 */
package unnamed;

public final class StatusFlags {

	/**
	 * Only the low eight bits are read by the flag tests; higher bits are kept but never checked.
	 */
	private int flags;
	
	private void setFlags(int flags) { this.flags = flags; }
	private int getFlags() { return this.flags; }

	private boolean isFlag0() {
		if ((this.flags & 0x01) == 0x01)
			return true;
		else
			return false;
	}

	private boolean isFlag1() {
		if ((this.flags & 0x02) == 0x02)
			return true;
		else
			return false;
	}

	private boolean isFlag2() {
		if ((this.flags & 0x04) == 0x04)
			return true;
		else
			return false;
	}

	private boolean isFlag3() {
		if ((this.flags & 0x08) == 0x08)
			return true;
		else
			return false;
	}

	private boolean isFlag4() {
		if ((this.flags & 0x10) == 0x10)
			return true;
		else
			return false;
	}

	private boolean isFlag5() {
		if ((this.flags & 0x20) == 0x20)
			return true;
		else
			return false;
	}

	private boolean isFlag6() {
		if ((this.flags & 0x40) == 0x40)
			return true;
		else
			return false;
	}
	
	private boolean isFlag7() {
		if ((this.flags & 0x80) == 0x80)
			return true;
		else
			return false;
	}

}
