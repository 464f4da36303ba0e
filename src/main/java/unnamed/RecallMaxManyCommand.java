/*
 * Sets up recall_max_many on the bitmask base class, which sends one command for every short
 * address selected in a 64-bit mask.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class RecallMaxManyCommand extends DaliBitmaskCommand {
	//---------------------------------------------------------------------------
	{
		accessControl = new AccessLevel(5);
		// Label shown for the mask argument, which the help text expects as 16 hex characters,
		// giving 64 bits with one per short address.
		bitmaskArgName = "<selected-addresses>";
		commandType = CbusDaliCommandType.RECALL_MAX_MANY;

		setDescription("Make specified devices Recall max value.");
		setHelpText(new String[] {
			"syntax: dali recall_max_many [mode=(auto)] <cdg-object-id> <line> <selected-addresses>",
			"Send a Recall MAX command to the addressed ECG via mask.",
			"NOTE: effectively equivalent to ON",
			"[mode=(auto)] CAL command mode type.",
			"\t\t\t{auto, exec, poll, status, cancel}",
			"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
			"<line> refers to dali line A or B.",
			"<selected-addresses> refers to the 64 bit - bitmask - of short address to turn ON",
			"\t\t\t\t      assumes a hexstring of 16 string characters long."
		});
	}
}
