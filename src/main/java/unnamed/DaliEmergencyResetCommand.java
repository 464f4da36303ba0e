/*
 * Configures a DALI command that sends emergency rest to addressed equipment. Parsing and sending
 * are inherited from EcgAddressCommand.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class DaliEmergencyResetCommand extends EcgAddressCommand {

    public DaliEmergencyResetCommand() {
        super();
        this.commandType = (CbusDaliCommandType.EMERGENCY_RESET);
        // The address may be omitted, and the help gives $50 as the default. Because the allowed
        // forms are not narrowed here, group and broadcast targets remain valid.
        this.ecgAddressRequired = (false);
        this.accessControl = new AccessLevel(5);
        setDescription("Send emergency rest command to ecg.");
        setHelpText(new String[]{
                "syntax: dali emergency rest [mode=(auto)] <cdg-object-id> <line> [ecg-address=($50)]",
                "Send an Emergency Rest Mode command to the addressed ECG.",
                "[mode=(auto)] CAL command mode type.",
                "\t\t\t{auto, exec, poll, status, cancel}",
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
                "<line> refers to dali line A or B.",
                "[ecg-address=($50)] refers to short address, broadcast address or group address"
        });
    }
}
