/*
 * Configures an ECG-addressed DALI command of type EMERGENCY_TEST_STATUS, described as returning
 * the latest emergency test values the gateway holds. Its help text asks for the
 * update_test_status command, UpdateEmergencyTestStatus, to run first.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;

public final class GetEmergencyTestStatus extends EcgAddressCommand
{
	public GetEmergencyTestStatus()
	{
		accessControl = new AccessLevel(5);
		commandType = CbusDaliCommandType.EMERGENCY_TEST_STATUS;
		ecgAddresses = EnumSet.of(DaliEcgAddressEnum.SHORT);
		defaultEcgAddress = -1;
		// ecgAddressRequired is set to true explicitly, and all four settings here match
		// UpdateEmergencyTestStatus, so both are configured for the same address argument.
		ecgAddressRequired = true;
		setDescription("Retrieve latest emergency status for object-id.");
        setHelpText(new String[]
        {
        	"syntax: dali emergency test_status [mode=(auto)] <cdg-object-id> <line> <object-id>",
        	"Retrieve the latest Emergency Status values from the gateway, for the Object ID provided.",
        	"note: to use latest values please perform 'update_test_status' command prior to this.",
        	"[mode=(auto)] CAL command mode type.",
        	"\t\t\t{auto, exec, poll, status, cancel}",
        	"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        	"<line> refers to dali line A or B.",
        	"<object-id> refers to device object id in gateway"
        });
	}
}
