/*
 * Configures a DALI command that sends emergency relight to addressed equipment. The address is
 * optional and is handled by EcgAddressCommand.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class DaliEmergencyRelightCommand extends EcgAddressCommand {

    public DaliEmergencyRelightCommand() {
        super();
        this.commandType = (CbusDaliCommandType.EMERGENCY_RELIGHT);
        // The optional address lets the command fall back to the $50 shown in the help. The
        // allowed forms are not narrowed, so broadcast and group addresses stay usable.
        this.ecgAddressRequired = (false);
        this.accessControl = new AccessLevel(5);
        setDescription("Send emergency relight command to ecg.");
        setHelpText(new String[]{
                "syntax: dali emergency relight [mode=(auto)] <cdg-object-id> <line> [ecg-address=($50)]",
                "Send an Emergency Relight Mode command to the addressed ECG.",
                "[mode=(auto)] CAL command mode type.",
                "\t\t\t{auto, exec, poll, status, cancel}",
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
                "<line> refers to dali line A or B.",
                "[ecg-address=($50)] refers to short address, broadcast address or group address"
        });
    }
}
