/*
 * Configures a DALI request that returns the gateway's current list of conflicting short addresses
 * for a line. It extends NoPayloadCommand, so it takes only the CDG object and the line and
 * carries no ECG address.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class DaliConflictingCommand extends NoPayloadCommand {

    public DaliConflictingCommand() {
        super();
        this.accessControl = new AccessLevel(5);
        // According to the help text, this type only reads the stored list; a rescan is a separate
        // command.
        this.commandType = (CbusDaliCommandType.CONFLICTING);
        setDescription("Search and retrieve conflicting device short addresses.");
        setHelpText(new String[]{
                "syntax: dali conflicting [mode=(auto)] <cdg-object-id> <line>",
                "Return current list for conflicting device addresses known by CDG.",
                "NOTE: does not refresh list. use RESCAN command to refresh list.",
                "Execution of command is non-destructive & non-remediating.",
                "[mode=(auto)] CAL command mode type.",
                "\t\t\t{auto, exec, poll, status, cancel}",
                "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
                "<line> refers to dali line A or B."
        });
    }
}
