/*
 * Sets up the serial command, which returns the serial number already stored for one ECG, so
 * discover_gtin_serial has to have been run first.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;

public final class SerialCommand extends EcgAddressCommand {
	//---------------------------------------------------------------------------
	{
		accessControl = new AccessLevel(5);
		commandType = CbusDaliCommandType.SERIAL;
		defaultEcgAddress = -1;
		// Only short addresses are accepted here, whereas the recall commands' help also allows
		// broadcast and group addresses.
		ecgAddresses = EnumSet.of(DaliEcgAddressEnum.SHORT);

		setDescription("Get retrieved Serial for device.");
		setHelpText(new String[] {
			"syntax: dali serial [mode=(auto)] <cdg-object-id> <line> <ecg-address>",
			"Returns stored Serial Number for addressed ECG.",
			"NOTE: requires `dali discover_gtin_serial` to be run",
			"[mode=(auto)] CAL command mode type.",
			"\t\t\t{auto, exec, poll, status, cancel}",
			"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
			"<line> refers to dali line A or B.",
			"<ecg-address> refers to short address"
		});
	}
}
