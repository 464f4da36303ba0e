/*
 * Configures an ECG-addressed DALI command of type EMERGENCY_UPDATE_TEST_STATUS, described as
 * asking the gateway to refresh the test status values that GetEmergencyTestStatus later returns.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;

public final class UpdateEmergencyTestStatus extends EcgAddressCommand
{
	public UpdateEmergencyTestStatus()
	{
		accessControl = new AccessLevel(5);
		commandType = CbusDaliCommandType.EMERGENCY_UPDATE_TEST_STATUS;
		ecgAddresses = EnumSet.of(DaliEcgAddressEnum.SHORT);
		defaultEcgAddress = -1;
		// The address settings match GetEmergencyTestStatus line for line, so the refresh and the
		// read are set up for the same short-address argument.
		ecgAddressRequired = true;
		setDescription("Refresh emergency test status values for object-id.");
        setHelpText(new String[]
        {
        	"syntax: dali emergency update_test_status [mode=(auto)] <cdg-object-id> <line> <object-id>",
        	"Request the gateway to refresh the Part 202 test status values from the given Object ID.",
        	"[mode=(auto)] CAL command mode type.",
        	"\t\t\t{auto, exec, poll, status, cancel}",
        	"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        	"<line> refers to dali line A or B.",
        	"<object-id> refers to device object id in gateway"
        });
	}
}
