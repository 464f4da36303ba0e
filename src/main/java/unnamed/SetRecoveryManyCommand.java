/*
 * Defines dali set_recovery_many, a BitmaskCommand that writes one byte, labelled
 * <recovery-value>, to the devices chosen by a 64-bit bitmask. The constructor only configures
 * inherited fields.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class SetRecoveryManyCommand extends BitmaskCommand {

  public SetRecoveryManyCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    // Per the help text the full byte range is allowed, and $FF means go to the last active level.
    this.customByteArgName = "<recovery-value>";
    commandType = CbusDaliCommandType.SET_RECOVERY_MANY;
    setDescription("Set recovery level for specified devices.");
    setHelpText(new String[] {
        "syntax: dali set_recovery_many [mode=(auto)] <cdg-object-id> <line> <recovery-value> <bitmask64>",
        "Sets the recovery Value for specified devices.",
        "[mode=(auto)] CAL command mode type.",
        "\t\t\t{auto, exec, poll, status, cancel}",
        "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        "<line> refers to dali line A or B.",
        "<recovery-value> refers to value to be configured ",
        "\t\t\t\t(Valid range $00 to $FF ($FF = go to last active level))",
        "<bitmask64> refers to selected short addresses as 64bit bitmask" });
  }
}
