/*
 * Defines the dali address_unknown command as a NoPayloadCommand. The constructor only sets access
 * level 5, the UNKNOWN command type, the description and the help text, so argument parsing and
 * execution follow NoPayloadCommand.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class AddressUnknownCommand extends NoPayloadCommand {

  public AddressUnknownCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    // The UNKNOWN type is the one thing that sets this command apart from its sibling commands
    // built on NoPayloadCommand.
    commandType = CbusDaliCommandType.UNKNOWN;
    setDescription("Search & retrieve unaddressed devices list.");
    setHelpText(new String[] {
        "syntax: dali address_unknown [mode=(auto)] <cdg-object-id> <line>",
        "Will initiate search for new addresses not known by CDG.",
        "Will return current status of unknown devices",
        "Execution of command is non-destructive & non-remediating.",
        "[mode=(auto)] CAL command mode type.",
        "\t\t\t{auto, exec, poll, status, cancel}",
        "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        "<line> refers to dali line A or B." });
  }

}
