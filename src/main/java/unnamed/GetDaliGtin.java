/*
 * Configures an ECG-addressed DALI command of type GTIN, described as returning the GTIN stored
 * for one device after a discovery run.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;

public final class GetDaliGtin extends EcgAddressCommand
{
	public GetDaliGtin()
	{
		accessControl = new AccessLevel(5);
		commandType = CbusDaliCommandType.GTIN;
		defaultEcgAddress = -1;
		// Only the SHORT kind is listed in ecgAddresses, which matches the single short-address
		// argument in the help syntax; defaultEcgAddress is set to -1 as in the other
		// short-address getters here.
		ecgAddresses = EnumSet.of(DaliEcgAddressEnum.SHORT);
		setDescription("Get retrieved Gtin for device.");
        setHelpText(new String[]
        {
        	"syntax: dali gtin [mode=(auto)] <cdg-object-id> <line> <ecg-address>",
        	"Returns stored GTIN for addressed ECG.",
        	"NOTE: requires `dali discover_gtin_serial` to be run",
        	"[mode=(auto)] CAL command mode type.",
        	"\t\t\t{auto, exec, poll, status, cancel}",
        	"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        	"<line> refers to dali line A or B.",
        	"<ecg-address> refers to short address"
        });
	}
}
