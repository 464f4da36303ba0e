/*
 * Defines dali set_max_many, a BitmaskCommand that writes one byte, labelled <max-value>, to the
 * devices chosen by a 64-bit bitmask. The constructor only configures inherited fields, and
 * parsing and payload building come from BitmaskCommand.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class SetMaxManyCommand extends BitmaskCommand {

  public SetMaxManyCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    this.customByteArgName = "<max-value>";
    commandType = CbusDaliCommandType.SET_MAX_MANY;
    setDescription("Set max level for specified devices.");
    setHelpText(new String[] {
        "syntax: dali set_max_many [mode=(auto)] <cdg-object-id> <line> <max-value> <bitmask64>",
        "Sets the Max Value for specified devices.",
        "[mode=(auto)] CAL command mode type.",
        "\t\t\t{auto, exec, poll, status, cancel}",
        "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        "<line> refers to dali line A or B.",
        "<max-value> refers to value to be configured ",
        "\t\t\t(must be greater than the min level)",
        "<bitmask64> refers to selected short addresses as 64bit bitmask" });
  }
}
