/*
 * Configures an ECG-addressed DALI command of type LED_PARAMS, described as reading DT6 LED
 * parameters for one device.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;

public final class GetLedParams extends EcgAddressCommand
{
	public GetLedParams()
	{
		accessControl = new AccessLevel(5);
		commandType = CbusDaliCommandType.LED_PARAMS;
		defaultEcgAddress = -1;
		// The address setup matches GetEmergencyStatus: short addresses only and a
		// defaultEcgAddress of -1. Only the commandType and the strings tell the two classes
		// apart.
		ecgAddresses = EnumSet.of(DaliEcgAddressEnum.SHORT);
		setDescription("Get LED params for device.");
        setHelpText(new String[]
        {
        	"syntax: dali led_params [mode=(auto)] <cdg-object-id> <line> <ecg-address>",
        	"Gets ONLY for DT6 LED params (207) for addressed ECG.",
        	"[mode=(auto)] CAL command mode type.",
        	"\t\t\t{auto, exec, poll, status, cancel}",
        	"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        	"<line> refers to dali line A or B.",
        	"<ecg-address> refers to short address"
        });
	}
}
