/*
 * Defines dali set_group_many, a BitmaskCommand that adds one group membership to every device
 * selected by a 64-bit bitmask, keeping existing memberships per the help text. The byte argument
 * is labelled <group-num>.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class SetGroupManyCommand extends BitmaskCommand {

  public SetGroupManyCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    this.customByteArgName = "<group-num>";
    // Because this assignment runs after super(), it replaces any byteMax value the BitmaskCommand
    // constructor set.
    byteMax = 15; // group 16 is not valid
    commandType = CbusDaliCommandType.SET_GROUP_MANY;
    setDescription("Add group membership to specified devices.");
    setHelpText(new String[] {
        "syntax: dali set_group_many [mode=(auto)] <cdg-object-id> <line> <group-num> <bitmask64>",
        "Adds the Group Membership for specified devices.",
        "note: will still keep previously defined group memberships.",
        "[mode=(auto)] CAL command mode type.",
        "\t\t\t{auto, exec, poll, status, cancel}",
        "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        "<line> refers to dali line A or B.",
        "<group-num> Group number that will be assigned to the selected devices",
        "<bitmask64> refers to selected short addresses as 64bit bitmask" });
  }
}
