/*
 * Configures an ECG-addressed DALI command of type KNOWN_TYPE_INFO, described as listing the
 * device types present at one device, one code per type in the form the help text shows.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;

public final class GetKnownTypeInfo extends EcgAddressCommand
{
	public GetKnownTypeInfo()
	{
		accessControl = new AccessLevel(5);
		commandType = CbusDaliCommandType.KNOWN_TYPE_INFO;
		defaultEcgAddress = -1;
		// Only SHORT addressing is listed, and the help text expects a known-type discovery run
		// beforehand so that the list is filled.
		ecgAddresses = EnumSet.of(DaliEcgAddressEnum.SHORT);
		setDescription("Get known device types list for device.");
        setHelpText(new String[]
        {
        	"syntax: dali known_type_info [mode=(auto)] <cdg-object-id> <line> <ecg-address>",
        	"Retrieves list of device types present at the addressed ECG.",
        	"<1st><2nd>... $00=DT0, $01=DT1 etc..",
        	"NOTE: this should be used after `dali discover_known_type_info`",
        	"[mode=(auto)] CAL command mode type.",
        	"\t\t\t{auto, exec, poll, status, cancel}",
        	"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        	"<line> refers to dali line A or B.",
        	"<ecg-address> refers to short address"
        });
	}
}
