/*
 * Defines dali set_min_many, a BitmaskCommand that writes one byte, labelled <min-value>, to every
 * device selected by a 64-bit bitmask. The constructor only configures inherited fields, and
 * BitmaskCommand handles parsing and building the payload.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class SetMinManyCommand extends BitmaskCommand {

  public SetMinManyCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    this.customByteArgName = "<min-value>";
    commandType = CbusDaliCommandType.SET_MIN_MANY;
    setDescription("Set min level for specified devices.");
    setHelpText(new String[] {
        "syntax: dali set_min_many [mode=(auto)] <cdg-object-id> <line> <min-value> <bitmask64>",
        "Sets the Min Value for specified devices.",
        "[mode=(auto)] CAL command mode type.",
        "\t\t\t{auto, exec, poll, status, cancel}",
        "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        "<line> refers to dali line A or B.",
        "<min-value> refers to value to be configured ",
        "\t\t\t(must be greater than or equal to the physical min, and less than the max level)",
        "<bitmask64> refers to selected short addresses as 64bit bitmask" });
  }
}
