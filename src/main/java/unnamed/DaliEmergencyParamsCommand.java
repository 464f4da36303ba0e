/*
 * Configures a DALI query for the emergency parameters of one device. The help restricts it to
 * emergency-type devices. Parsing and sending are inherited, and only a short address is accepted.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;

public final class DaliEmergencyParamsCommand extends EcgAddressCommand {

    public DaliEmergencyParamsCommand() {
        super();
        this.commandType = (CbusDaliCommandType.EMERGENCY_PARAMS);
        // Unlike the emergency action commands, this query keeps the address required: -1 gives no
        // default, and SHORT is the only accepted form.
        this.defaultEcgAddress = -1;
        this.ecgAddresses = (EnumSet.of(DaliEcgAddressEnum.SHORT));
        this.accessControl = new AccessLevel(5);
        setDescription("Retrieve emergency params for device.");
        setHelpText(new String[]{
                "syntax: dali emergency params [mode=(auto)] <cdg-object-id> <line> <ecg-address>",
                "Gets ONLY for DT1 emergency parameters (202) for addressed ECG.",
                "[mode=(auto)] CAL command mode type.",
                "\t\t\t{auto, exec, poll, status, cancel}",
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
                "<line> refers to dali line A or B.",
                "<ecg-address> refers to short address"
        });
    }
}
