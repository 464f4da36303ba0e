/*
 * Defines dali set_emergency_prolong_many, a BitmaskCommand that applies one byte value to the
 * devices chosen by a 64-bit bitmask. The byte argument is labelled <prolong-time>. The
 * constructor only configures inherited fields, and parsing and payload building stay in
 * BitmaskCommand.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class SetEmergencyProlongManyCommand extends BitmaskCommand {

  public SetEmergencyProlongManyCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    // The help text counts in half-minute steps, so 255 × 0.5 gives 127.5 minutes and 10 gives 5
    // minutes.
    this.customByteArgName = "<prolong-time>";
    commandType = CbusDaliCommandType.SET_EMERGENCY_PROLONG_MANY;
    setDescription("Set emergency prolong time for specified devices.");
    setHelpText(new String[] {
        "syntax: dali set_emergency_prolong_many [mode=(auto)] <cdg-object-id> <line> <prolong-time> <bitmask64>",
        "Sets the Prolong time period for specified devices.",
        "[mode=(auto)] CAL command mode type.",
        "\t\t\t{auto, exec, poll, status, cancel}",
        "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        "<line> refers to dali line A or B.",
        "<prolong-time> refers to amount of time that device statys in emergency after power recovery",
        "\t\t\t  (value to be stored is in increments of 0.5 minutes (0-255 = 0 to 127.5 minutes))",
        "<bitmask64> refers to selected short addresses as 64bit bitmask" });
  }
}
