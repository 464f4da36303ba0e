/*
 * Configures a DALI query for the common read-only parameters of one device. Its behaviour comes
 * from EcgAddressCommand; this class differs from the common parameters query only in its command
 * type and text.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;

public final class DaliCommonReadOnlyParamsCommand extends EcgAddressCommand {

    public DaliCommonReadOnlyParamsCommand() {
        super();
        this.commandType = (CbusDaliCommandType.COMMON_READ_ONLY_PARAMS);
        // As with the other per-device queries, -1 and a SHORT-only set mean one short address
        // must be supplied, and there is no default.
        this.defaultEcgAddress = -1;
        this.ecgAddresses = (EnumSet.of(DaliEcgAddressEnum.SHORT));
        this.accessControl = new AccessLevel(5);
        setDescription("Retrieve common read-only parameters for device.");
        setHelpText(new String[]{
                "syntax: dali common_read_only_params [mode=(auto)] <cdg-object-id> <line> <ecg-address>",
                "Retrieves common parameters discovered for the addressed ECG.",
                "[mode=(auto)] CAL command mode type.",
                "\t\t\t{auto, exec, poll, status, cancel}",
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
                "<line> refers to dali line A or B.",
                "<ecg-address> refers to short address"
        });
    }
}
