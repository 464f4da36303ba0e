/*
 * Configures a DALI command that starts an emergency function test on addressed equipment. Parsing
 * and sending come from EcgAddressCommand; this class sets only the command type, the optional
 * address, the access level and the help text.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class DaliEmergencyStartFunctionTestCommand extends EcgAddressCommand {

    public DaliEmergencyStartFunctionTestCommand() {
        super();
        this.commandType = (CbusDaliCommandType.EMERGENCY_START_FUNCTION_TEST);
        // The address is optional, so an omitted address falls back to the $50 default shown in
        // the help, and short, group and broadcast forms remain accepted.
        this.ecgAddressRequired = (false);
        this.accessControl = new AccessLevel(5);
        setDescription("Send emergency start function test command to ecg.");
        setHelpText(new String[]{
                "syntax: dali emergency start_function_test [mode=(auto)] <cdg-object-id> <line> [ecg-address=($50)]",
                "Send an Emergency Start Function Test command to the addressed ECG.",
                "[mode=(auto)] CAL command mode type.",
                "\t\t\t{auto, exec, poll, status, cancel}",
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
                "<line> refers to dali line A or B.",
                "[ecg-address=($50)] refers to short address, broadcast address or group address"
        });
    }
}
