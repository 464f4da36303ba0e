/*
 * Configures a DALI query for the common parameters of one device. It relies entirely on
 * EcgAddressCommand for parsing and sending, and only fixes the command type, the allowed address
 * form, the access level and the help text.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;

public final class DaliCommonParamsCommand extends EcgAddressCommand {

    public DaliCommonParamsCommand() {
        super();
        this.commandType = (CbusDaliCommandType.COMMON_PARAMS);
        // With -1 and a SHORT-only set, the user must name one device by short address; group and
        // broadcast forms are excluded.
        this.defaultEcgAddress = -1;
        this.ecgAddresses = (EnumSet.of(DaliEcgAddressEnum.SHORT));
        this.accessControl = new AccessLevel(5);
        setDescription("Retrieve common parameters for device.");
        setHelpText(new String[]{
                "syntax: dali common_params [mode=(auto)] <cdg-object-id> <line> <ecg-address>",
                "Retrieves common parameters discovered for the addressed ECG.",
                "[mode=(auto)] CAL command mode type.",
                "\t\t\t{auto, exec, poll, status, cancel}",
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
                "<line> refers to dali line A or B.",
                "<ecg-address> refers to short address"
        });
    }
}
