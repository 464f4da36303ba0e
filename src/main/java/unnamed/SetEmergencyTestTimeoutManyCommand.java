/*
 * Defines dali set_emergency_test_timeout_many, a BitmaskCommand that writes one byte value to
 * every device selected by a 64-bit bitmask. The byte argument is labelled <test-timeout>, and the
 * constructor only sets inherited fields.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class SetEmergencyTestTimeoutManyCommand extends BitmaskCommand {

  public SetEmergencyTestTimeoutManyCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    // Per the help text the value counts in days, except 0, which means 15 minutes; for example, 3
    // asks for three days.
    this.customByteArgName = "<test-timeout>";
    commandType = CbusDaliCommandType.SET_EMERGENCY_TEST_TIMEOUT_MANY;
    setDescription("Set emergency test timeout for specified devices.");
    setHelpText(new String[] {
        "syntax: dali set_emergency_test_timeout_many [mode=(auto)] <cdg-object-id> <line> <test-timeout> <bitmask64>",
        "Sets the amount of time device will continue to try running test for specified devices",
        "before reporting test failed in FAIL STATUS register.",
        "[mode=(auto)] CAL command mode type.",
        "\t\t\t{auto, exec, poll, status, cancel}",
        "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        "<line> refers to dali line A or B.",
        "<test-timeout> Test Timeout value to set in the selected devices",
        "\t\t\t  (timeout in days, ($0=15 minutes))",
        "<bitmask64> refers to selected short addresses as 64bit bitmask" });
  }
}
