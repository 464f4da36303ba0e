/*
 * Sets up scene_values_low, which reads the stored levels of scenes 0 to 7 from one ECG through
 * the single-address base class.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class SceneValuesLowCommand extends EcgAddressCommand {
	//---------------------------------------------------------------------------
	{
		accessControl = new AccessLevel(5);
		commandType = CbusDaliCommandType.SCENE_VALUES_LOW;
		// This is set to -1 instead of clearing ecgAddressRequired as the recall commands do, and
		// the help text lists <ecg-address> as mandatory.
		defaultEcgAddress = -1;

		setDescription("Get low scene value list for device.");
		setHelpText(new String[] {
			"syntax: dali scene_values_low [mode=(auto)] <cdg-object-id> <line> <ecg-address>",
			"Retrieves the scene values of the addressed ECG.",
			"NOTE: levels for scenes 0-7 (valid range $00 to $FE, $FF=unset)",
			"[mode=(auto)] CAL command mode type.",
			"\t\t\t{auto, exec, poll, status, cancel}",
			"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
			"<line> refers to dali line A or B.",
			"<ecg-address> refers to short address of existing device"
		});
	}
}
