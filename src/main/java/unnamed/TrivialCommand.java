package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

public final class TrivialCommand
    extends CBusReplyMatcher
{
	/**
	 * Adds to CBusReplyMatcher only the read of a block above the first 256 bytes of a unit.
	 */
	public TrivialCommand() {
	}

	/**
	 * Reads count bytes at address of the given memory page of a unit, with the three-argument
	 * recall (1B page address count); the reply is matched as for the two-argument recall.
	 */
	public final void readRange(Category session, int unit, int address, int count, int page) throws CBusCommandException {
		setSession(session);
		configure(unit, address, count);
		this.commandText = "\\46" + toHexByte(unit) + "001B" + toHexByte(page) + toHexByte(address) + toHexByte(count);
		send();
	}
}
