/*
 * Configures the shared two-address base class for the reassign_one command, which moves an ECG
 * from an existing short address to a new one; this class only supplies the labels, the accepted
 * address kinds and the command type.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;

public final class ReassignShortAddressCommand extends DaliTwoEcgAddressCommand {
	//---------------------------------------------------------------------------
	{
		accessControl = new AccessLevel(5);
		address1Label = "<ecg-address-existing>";
		validAddresses1 = EnumSet.of(DaliEcgAddressEnum.SHORT);
		address2Label = "<ecg-address-new>";
		// Unlike the existing address, the new one may also be UNASSIGNED ($FF in the help text),
		// which is what lets this command unassign a device.
		validAddresses2 = EnumSet.of(DaliEcgAddressEnum.SHORT, DaliEcgAddressEnum.UNASSIGNED);
		commandType = CbusDaliCommandType.REASSIGN_ONE;

		setDescription("Reassign short address of device to new (vacant) address.");
		setHelpText(new String[] {
			"syntax: dali reassign_one [mode=(auto)] <cdg-object-id> <line> <ecg-address-existing> <ecg-address-new>",
			"Change short address of ECG device to the newly specified value.",
			"Can be used to unassign, new address must be vacant to succeed.",
			"[mode=(auto)] CAL command mode type.",
			"\t\t\t{auto, exec, poll, status, cancel}",
			"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
			"<line> refers to dali line A or B.",
			"<ecg-address-xxx> refers to short address of device (existing / new)",
			"\t\t\t       [$FF = unassigned]"
		});
	}
}
