/*
 * Configures an ECG-addressed DALI command of type EMERGENCY_STOP_TEST, described as sending a
 * stop-test command to one device, a group or all devices.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class SendEmergencyStopTest extends EcgAddressCommand
{
	public SendEmergencyStopTest()
	{
		accessControl = new AccessLevel(5);
		commandType = CbusDaliCommandType.EMERGENCY_STOP_TEST;
		// Unlike the emergency status commands, the address is optional here, and neither
		// ecgAddresses nor defaultEcgAddress is set.
		ecgAddressRequired = false;
		setDescription("Send emergency stop test command to ecg.");
        setHelpText(new String[]
        {
        	"syntax: dali emergency stop_test [mode=(auto)] <cdg-object-id> <line> [ecg-address=($50)]",
        	"Send an Emergency Stop Test command to the addressed ECG.",
        	"[mode=(auto)] CAL command mode type.",
        	"\t\t\t{auto, exec, poll, status, cancel}",
        	"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        	"<line> refers to dali line A or B.",
        	"[ecg-address=($50)] refers to short address, broadcast address or group address"
        });
	}
}
