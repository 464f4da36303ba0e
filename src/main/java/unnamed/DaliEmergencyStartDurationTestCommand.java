/*
 * Configures a DALI command that starts an emergency duration test on addressed equipment. Its
 * behaviour is inherited, and this class sets only the command type, the optional address, the
 * access level and the help text.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class DaliEmergencyStartDurationTestCommand extends EcgAddressCommand {

    public DaliEmergencyStartDurationTestCommand() {
        super();
        this.commandType = (CbusDaliCommandType.EMERGENCY_START_DURATION_TEST);
        // With the address optional and the forms left as inherited, one call can target a single
        // device, a group or, by the help's $50 default, a broadcast.
        this.ecgAddressRequired = (false);
        this.accessControl = new AccessLevel(5);
        setDescription("Send emergency start duration test command to ecg.");
        setHelpText(new String[]{
                "syntax: dali emergency start_duration_test [mode=(auto)] <cdg-object-id> <line> [ecg-address=($50)]",
                "Send an Emergency Start Duration Test command to the addressed ECG.",
                "[mode=(auto)] CAL command mode type.",
                "\t\t\t{auto, exec, poll, status, cancel}",
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
                "<line> refers to dali line A or B.",
                "[ecg-address=($50)] refers to short address, broadcast address or group address"
        });
    }
}
