package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;

public final class ControlCommand extends AddressSetCommand {

	/**
	 * Sends a CONTROL command to a specified address
	 *
	 * @param ucm the command class of the class of application
	 * @param commands the commands
	 */
	public final void sendControl(int ucm, int[] commands) throws CBusCommandException {
		
		String commandChars = "";
		int numChars = commands.length;

		// Each command becomes one hex byte of the string. An empty array sends no data and a
		// count of zero.
		for (int c = 0; c < numChars; c++) {
			commandChars += toHexByte(commands[c]);
		} 
		this.sendPacket(ucm, 0xFF, 0x43, commandChars, numChars);
		this.send();
		// No reply and a negative acknowledge both throw 827/408 and differ only in the message.
		if (!this.isCompleted()) {
			throw new CBusCommandException(827, "No response to control", 408, "Control failed");
		}
		if (this.isDisabled()) {
			throw new CBusCommandException(827, "Negative Acknowledge response to control", 408, "Control failed");
		}
	}
}
