/*
 * Configures a DALI query for the colour type of one device. All argument handling and sending are
 * inherited, and this constructor only supplies the command type, the address rules, the access
 * level and the help text.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;

public final class DaliColourTypeCommand extends EcgAddressCommand {

    public DaliColourTypeCommand() {
        super();
        this.commandType = (CbusDaliCommandType.COLOUR_TYPE);
        // Together with the SHORT-only set, -1 leaves the command with no default address, so a
        // short address must be given.
        this.defaultEcgAddress = -1;
        this.ecgAddresses = (EnumSet.of(DaliEcgAddressEnum.SHORT));
        this.accessControl = new AccessLevel(5);
        setDescription("Retrieve colout type for device.");
        setHelpText(new String[]{
                "syntax: dali colour_type [mode=(auto)] <cdg-object-id> <line> <ecg-address>",
                "Retrieves colour type for DT8 @ the addressed ECG.",
                "[mode=(auto)] CAL command mode type.",
                "\t\t\t{auto, exec, poll, status, cancel}",
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
                "<line> refers to dali line A or B.",
                "<ecg-address> refers to short address"
        });
    }
}
