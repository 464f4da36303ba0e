/*
 * Configures a DALI request that refreshes all status registers of one device, including
 * device-type-specific status. Everything beyond the command type, the address rules, the access
 * level and the help text is inherited from EcgAddressCommand.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;

public final class DaliDiscoverStatusInfoCommand extends EcgAddressCommand {

    public DaliDiscoverStatusInfoCommand() {
        super();
        this.commandType = (CbusDaliCommandType.DISCOVER_STATUS_INFO);
        // A -1 default with only SHORT allowed means exactly one device is targeted, named by
        // short address, and group and broadcast forms are refused.
        this.defaultEcgAddress = -1;
        this.ecgAddresses = (EnumSet.of(DaliEcgAddressEnum.SHORT));
        this.accessControl = new AccessLevel(5);
        setDescription("Begin status registers refresh for device.");
        setHelpText(new String[]{
                "syntax: dali discover_status_info [mode=(auto)] <cdg-object-id> <line> <ecg-address>",
                "Initiates refresh of all status registers for addressed ECG.",
                "NOTE: does device specific status update (i.e. DT1, DT6, DT8)",
                "[mode=(auto)] CAL command mode type.",
                "\t\t\t{auto, exec, poll, status, cancel}",
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
                "<line> refers to dali line A or B.",
                "<ecg-address> refers to short address"
        });
    }
}
