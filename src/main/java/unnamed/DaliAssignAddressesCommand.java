/*
 * Defines the DALI command that starts giving short addresses to unaddressed devices on one
 * gateway line; its constructor sets only the access level, command type and help text.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class DaliAssignAddressesCommand extends NoPayloadCommand {

	public DaliAssignAddressesCommand() {
		this.accessControl = new AccessLevel(5);

		this.commandType = CbusDaliCommandType.ADDRESS_UNKNOWN;

		setDescription("Assign Short Addresses to unaddressed devices.");
		// Each array entry becomes one line of help output, and the tab-indented entry lists the
		// accepted mode values.
		setHelpText(new String[] {
				"syntax: dali address_unknown [mode=(auto)] <cdg-object-id> <line>",
				"Starts assigning short addresses to all unaddressed devices on specified dali line.",
				"Returns 64 bit bitmask of short addresses which have been assigned/discovered.",
				"Does not resolve address conflicts.",
				"monitor progress via dali address_unknown poll <cdg-object-id> <line>",
				"[mode=(auto)] CAL command mode type.",
				"\t\t\t{auto, exec, poll, status, cancel}",
				"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
				"<line> refers to dali line A or B." });
	}
}
