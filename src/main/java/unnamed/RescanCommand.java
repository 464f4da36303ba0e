/*
 * Sets up the rescan command on the no-payload base class, so it takes only the gateway object and
 * the line, and the CDG then performs a full discovery scan.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class RescanCommand extends NoPayloadCommand {
	//---------------------------------------------------------------------------
	{
		accessControl = new AccessLevel(5);
		// No ECG address or mask is involved, and the scan reports devices without correcting
		// anything.
		commandType = CbusDaliCommandType.RESCAN;

		setDescription("Initiate full dali discovery scan.");
		setHelpText(new String[] {
			"syntax: dali rescan [mode=(auto)] <cdg-object-id> <line>",
			"Will initiate full discovery scan by CDG.",
			"Will search for unaddressed, broken, missing & conflicting devices.",
			"Execution of command is non-remediating.",
			"[mode=(auto)] CAL command mode type.",
			"\t\t\t{auto, exec, poll, status, cancel}",
			"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
			"<line> refers to dali line A or B."
		});
	}
}
