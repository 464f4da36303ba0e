/*
 * Defines the DALI command that searches a gateway line for broken device addresses and returns
 * the current broken list; its constructor sets only the access level, command type and help text.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class DaliBrokenCommand extends NoPayloadCommand {

    public DaliBrokenCommand() {
           this.accessControl = new AccessLevel(5);

           this.commandType = CbusDaliCommandType.BROKEN;

           setDescription("Search and retrieve broken device addresses.");
           // Each entry is one help line, returned as given; the tab-indented entry lists the
           // accepted mode values.
           setHelpText(new String[]{
                        "syntax: dali broken [mode=(auto)] <cdg-object-id> <line>",
                        "Begin search for broken device addresses known by CDG.",
                        "Will return current broken list",
                        "Execution of command is non-destructive & non-remediating.",
                        "[mode=(auto)] CAL command mode type.",
                        "\t\t\t{auto, exec, poll, status, cancel}",
          				"<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
          				"<line> refers to dali line A or B."
    		   });
    }
}
