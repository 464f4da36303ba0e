/*
 * Configures a DALI request that starts, and reports the progress of, device type discovery for a
 * whole line. As a NoPayloadCommand it takes only the CDG object and the line. The help describes
 * its reply as a 64-bit bitmask with one bit per short address.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class DaliDiscoverKnownTypeInfoCommand extends NoPayloadCommand {

    public DaliDiscoverKnownTypeInfoCommand() {
        super();
        this.accessControl = new AccessLevel(5);
        this.commandType = (CbusDaliCommandType.DISCOVER_KNOWN_TYPE_INFO);
        setDescription("Initiate device type discovery for line.");
        setHelpText(new String[]{
                "syntax: dali discover_known_type_info [mode=(auto)] <cdg-object-id> <line>",
                "Initiate & check progress of discovering device type info for all discovered devices on specified dali line.",
                "Returns 64 bit bitmask of short addresses which contains discovered info.",
                "[mode=(auto)] CAL command mode type.",
                "\t\t\t{auto, exec, poll, status, cancel}",
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
                "<line> refers to dali line A or B."
        });
    }
}
