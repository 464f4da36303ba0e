/*
 * Configures a DALI command that puts addressed equipment into emergency inhibit mode. The address
 * is optional and is handled by EcgAddressCommand.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class DaliEmergencyInhibitCommand extends EcgAddressCommand {

    public DaliEmergencyInhibitCommand() {
        super();
        this.commandType = (CbusDaliCommandType.EMERGENCY_INHIBIT);
        // Making the address optional is what the help's default $50 reflects. No address set is
        // narrowed here, so the inherited forms apply, and the help lists short, broadcast and
        // group addresses.
        this.ecgAddressRequired = (false);
        this.accessControl = new AccessLevel(5);
        setDescription("Send emergency inhibit command to ecg.");
        setHelpText(new String[]{
                "syntax: dali emergency inhibit [mode=(auto)] <cdg-object-id> <line> [ecg-address=($50)]",
                "Send an Emergency Inhibit Mode command to the addressed ECG.",
                "[mode=(auto)] CAL command mode type.",
                "\t\t\t{auto, exec, poll, status, cancel}",
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
                "<line> refers to dali line A or B.",
                "[ecg-address=($50)] refers to short address, broadcast address or group address"
        });
    }
}
