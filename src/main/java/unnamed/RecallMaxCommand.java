/*
 * Sets up the recall_max command on the single-ECG-address base class, which does the parsing and
 * sending; only settings and help text live here.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class RecallMaxCommand extends EcgAddressCommand {
	//---------------------------------------------------------------------------
	{
		accessControl = new AccessLevel(5);
		commandType = CbusDaliCommandType.RECALL_MAX;
		// The ECG address is optional for this command, and the help text gives $50 as the value
		// used when it is left out.
		ecgAddressRequired = false;

		setDescription("Make device Recall max value.");
		setHelpText(new String[] {
			"syntax: dali recall_max [mode=(auto)] <cdg-object-id> <line> [ecg-address=($50)]",
			"Send a Recall MAX command to the addressed ECG.",
			"NOTE: effectively equivalent to ON",
			"[mode=(auto)] CAL command mode type.",
			"\t\t\t{auto, exec, poll, status, cancel}",
			"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
			"<line> refers to dali line A or B.",
			"[ecg-address=($50)] refers to short address, broadcast address or group address",
		});
	}
}
