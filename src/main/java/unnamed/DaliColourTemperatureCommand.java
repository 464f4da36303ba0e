/*
 * Configures a DALI query for the colour temperature limits of one device. Parsing and sending are
 * inherited from EcgAddressCommand; this class only sets the command type, the address rules, the
 * access level and the help text.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;

public final class DaliColourTemperatureCommand extends EcgAddressCommand {

    public DaliColourTemperatureCommand() {
        super();
        this.commandType = (CbusDaliCommandType.COLOUR_TEMPERATURE);
        // With -1 as the default and SHORT as the only allowed form, the help lists the ECG
        // address as required and offers no group or broadcast address.
        this.defaultEcgAddress = -1;
        this.ecgAddresses = (EnumSet.of(DaliEcgAddressEnum.SHORT));
        this.accessControl = new AccessLevel(5);
        setDescription("Retrieve colour temperature limits for device.");
        setHelpText(new String[]{
                "syntax: dali colour_temperature [mode=(auto)] <cdg-object-id> <line> <ecg-address>",
                "Retrieves colour temperature limits for DT8 @ the addressed ECG.",
                "[mode=(auto)] CAL command mode type.",
                "\t\t\t{auto, exec, poll, status, cancel}",
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
                "<line> refers to dali line A or B.",
                "<ecg-address> refers to short address"
        });
    }
}
