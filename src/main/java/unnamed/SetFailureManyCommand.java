/*
 * Defines dali set_failure_many, a BitmaskCommand that writes one byte, labelled <failure-level>,
 * to the devices chosen by a 64-bit bitmask. The constructor only fills inherited fields, and
 * BitmaskCommand does the parsing and payload work.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class SetFailureManyCommand extends BitmaskCommand {

  public SetFailureManyCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    this.customByteArgName = "<failure-level>";
    commandType = CbusDaliCommandType.SET_FAILURE_MANY;
    setDescription("Set failure level for specified devices.");
    setHelpText(new String[] {
        "syntax: dali set_failure_many [mode=(auto)] <cdg-object-id> <line> <failure-level> <bitmask64>",
        "Sets the Failure Value for specified devices.",
        "[mode=(auto)] CAL command mode type.",
        "\t\t\t{auto, exec, poll, status, cancel}",
        "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        "<line> refers to dali line A or B.",
        "<failure-level> refers to value to be configured",
        "<bitmask64> refers to selected short addresses as 64bit bitmask" });
  }
}
