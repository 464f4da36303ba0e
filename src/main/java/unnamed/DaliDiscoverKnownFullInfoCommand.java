/*
 * Configures a DALI request that starts full parameter discovery for every supported device known
 * on a line. It extends NoPayloadCommand, so only the CDG object and the line are given.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class DaliDiscoverKnownFullInfoCommand extends NoPayloadCommand {

    public DaliDiscoverKnownFullInfoCommand() {
        super();
        this.accessControl = new AccessLevel(5);
        // According to its help, this step expects discover_known_type_info to have run first, and
        // its reply is a bitmask of the short addresses whose full info has been retrieved.
        this.commandType = (CbusDaliCommandType.DISCOVER_KNOWN_FULL_INFO);
        setDescription("Initiate full parameter discovery for line.");
        setHelpText(new String[]{
                "syntax: dali discover_known_full_info [mode=(auto)] <cdg-object-id> <line>",
                "Will initiate search for all parameters for supported devices known by CDG.",
                "Will return bitmask of short addresses for which full info has been retrieved.",
                "NOTE: assumes `dali discover_known_type_info` has been run.",
                "[mode=(auto)] CAL command mode type.",
                "\t\t\t{auto, exec, poll, status, cancel}",
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
                "<line> refers to dali line A or B."
        });
    }
}
