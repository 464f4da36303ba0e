/*
 * Defines dali wink_ecg_off as a NoPayloadCommand. The constructor only sets access level 5, the
 * WINK_ECG_OFF type and the help text, and parsing and execution come from the parent.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class WinkEcgOffCommand extends NoPayloadCommand {

  public WinkEcgOffCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    commandType = CbusDaliCommandType.WINK_ECG_OFF;
    setDescription("Stops all winks on line.");
    setHelpText(new String[] {
        "syntax: dali wink_ecg_off [mode=(auto)] <cdg-object-id> <line>",
        "Stops all winks that are already running on specified line.",
        "[mode=(auto)] CAL command mode type.",
        "\t\t\t{auto, exec, poll, status, cancel}",
        "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        "<line> refers to dali line A or B." });
  }

}
