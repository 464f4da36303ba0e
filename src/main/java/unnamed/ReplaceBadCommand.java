/*
 * Configures the two-address base class for replace_bad, which moves the configuration held at a
 * broken or missing ECG's short address onto a new device's address; this class only supplies the
 * labels, the accepted address kinds and the command type.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;

public final class ReplaceBadCommand extends DaliTwoEcgAddressCommand {
	//---------------------------------------------------------------------------
	{
		accessControl = new AccessLevel(5);
		address1Label = "<ecg-address-existing-bad>";
		validAddresses1 = EnumSet.of(DaliEcgAddressEnum.SHORT);
		address2Label = "<ecg-address-new>";
		// Both addresses must be short addresses, and unlike reassign_one the new address may not
		// be UNASSIGNED.
		validAddresses2 = EnumSet.of(DaliEcgAddressEnum.SHORT);
		commandType = CbusDaliCommandType.REPLACE_BAD;

		setDescription("Replace configuration from bad device to new device.");
		setHelpText(new String[] {
			"syntax: dali replace_bad [mode=(auto)] <cdg-object-id> <line> <ecg-address-existing-bad> <ecg-address-new>",
			"Change short address of *BAD* ECG device to the newly specified value.",
			"BAD = broken or missing device, existing device must be recognised as missing for success.",
			"[mode=(auto)] CAL command mode type.",
			"\t\t\t{auto, exec, poll, status, cancel}",
			"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
			"<line> refers to dali line A or B.",
			"<ecg-address-xxx> refers to short address of device (existing / new)"
		});
	}
}
