/*
 * Configures an ECG-addressed DALI command of type EMERGENCY_STATUS, described as reading the DT1
 * emergency status of a single device.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;

public final class GetEmergencyStatus extends EcgAddressCommand
{
	public GetEmergencyStatus()
	{
		accessControl = new AccessLevel(5);
		commandType = CbusDaliCommandType.EMERGENCY_STATUS;
		defaultEcgAddress = -1;
		// ecgAddresses holds only SHORT, so the address is limited to that kind, unlike
		// SendEmergencyStopTest, which leaves this set untouched.
		ecgAddresses = EnumSet.of(DaliEcgAddressEnum.SHORT);
		setDescription("Retrieve emergency status for device.");
        setHelpText(new String[]
        {
        	"syntax: dali emergency status [mode=(auto)] <cdg-object-id> <line> <ecg-address>",
        	"Gets ONLY for DT1 emergency status (202) for addressed ECG.",
        	"[mode=(auto)] CAL command mode type.",
        	"\t\t\t{auto, exec, poll, status, cancel}",
        	"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        	"<line> refers to dali line A or B.",
        	"<ecg-address> refers to short address"
        });
	}
}
