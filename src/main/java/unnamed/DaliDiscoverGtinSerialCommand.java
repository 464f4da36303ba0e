/*
 * Configures a DALI request that starts retrieving the GTIN and serial number of one device.
 * Parsing and sending are inherited; the constructor sets the command type, the short-address-only
 * rule, the access level and the help text.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;

public final class DaliDiscoverGtinSerialCommand extends EcgAddressCommand {

    public DaliDiscoverGtinSerialCommand() {
        super();
        this.commandType = (CbusDaliCommandType.DISCOVER_GTIN_SERIAL);
        // -1 together with SHORT as the only form leaves no default, so one device must be named
        // by short address.
        this.defaultEcgAddress = -1;
        this.ecgAddresses = (EnumSet.of(DaliEcgAddressEnum.SHORT));
        this.accessControl = new AccessLevel(5);
        setDescription("Begin discovery for device GTIN and SERIAL NO.");
        setHelpText(new String[]{
                "syntax: dali discover_gtin_serial [mode=(auto)] <cdg-object-id> <line> <ecg-address>",
                "Initiates retrieval of the GTIN & serial number for addressed ECG.",
                "[mode=(auto)] CAL command mode type.",
                "\t\t\t{auto, exec, poll, status, cancel}",
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
                "<line> refers to dali line A or B.",
                "<ecg-address> refers to short address"
        });
    }
}
