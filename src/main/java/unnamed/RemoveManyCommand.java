/*
 * Sets up remove_many on the bitmask base class, so one command removes every short address
 * selected in a 64-bit mask.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class RemoveManyCommand extends DaliBitmaskCommand {
	//---------------------------------------------------------------------------
	{
		accessControl = new AccessLevel(5);
		// Only the mask label differs from the recall mask commands; the help text expects the
		// mask as 16 hex characters covering 64 short addresses.
		bitmaskArgName = "<remove-addresses>";
		commandType = CbusDaliCommandType.REMOVE_MANY;

		setDescription("Remove specified short addresses.");
		setHelpText(new String[] {
			"syntax: dali remove_many [mode=(auto)] <cdg-object-id> <line> <remove-addresses>",
			"Remove specified short addresses.",
			"Can remove one or more.",
			"[mode=(auto)] CAL command mode type.",
			"\t\t\t{auto, exec, poll, status, cancel}",
			"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
			"<line> refers to dali line A or B.",
			"<remove-addresses> refers to the 64 bit - bitmask - of short address for removal",
			"\t\t\t\t    assumes a hexstring of 16 string characters long."
		});
	}
}
