/*
 * Defines the dali missing command as a NoPayloadCommand. The constructor only sets access level
 * 5, the MISSING command type, the description and the help text, so parsing and execution come
 * entirely from the parent.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class MissingDevicesCommand extends NoPayloadCommand {

  public MissingDevicesCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    commandType = CbusDaliCommandType.MISSING;
    setDescription("Search and retrieve missing devices for line.");
    setHelpText(new String[] {
        "syntax: dali missing [mode=(auto)] <cdg-object-id> <line>",
        "Will initiate search for missing addresses by CDG.",
        "Will return current missing list",
        "Execution of command is non-destructive & non-remediating.",
        "[mode=(auto)] CAL command mode type.",
        "\t\t\t{auto, exec, poll, status, cancel}",
        "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        "<line> refers to dali line A or B." });
  }

}
