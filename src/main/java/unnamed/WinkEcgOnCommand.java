/*
 * Defines dali wink_ecg_on. Setting addressRequired to false makes the address optional.
 * rejectExtraArguments reads [timeout] in 0–255 and substitutes defaultTimeout 255 when the result
 * is still -1. buildPayload sends the address and the timeout as two bytes for EXECUTE and an
 * empty array for any other type.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliCommandType;

import java.util.StringTokenizer;

public final class WinkEcgOnCommand extends DaliEcgCommand {

  /** Timeout in seconds */
  private int timeout = -1, defaultTimeout = 255;

  public WinkEcgOnCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    this.addressRequired = false;
    commandType = CbusDaliCommandType.WINK_ECG_ON;
    setDescription("Starts winks on specified address.");
    setHelpText(new String[] {
        "syntax: dali wink_ecg_on [mode=(auto)] <cdg-object-id> <line> [ecg-address=($50)] [timeout=($FF)]",
        "Starts winking the ECG device specified.",
        "The wink process will stop after the specified timeout (in seconds).",
        "Normally used for identifying a device (via binary search addressing)",
        "but can also be used on the broadcast address as a basic test for device operation.",
        "[mode=(auto)] CAL command mode type.",
        "\t\t\t{auto, exec, poll, status, cancel}",
        "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        "<line> refers to dali line A or B.",
        "[ecg-address=($50)] refers to short address or broadcast address (group wink not supported)",
        "[timeout=($FF)] refers to timeout used in seconds. 0=(default-dali ~30s)" });
  }

  @Override
  public final void rejectExtraArguments(final StringTokenizer tok, final CommandSession response) {
    // The optional flag comes from addressRequired, so making the address required also changes
    // how the timeout is read.
    this.timeout = argAsInteger(nextArg(tok), response, "[timeout]", 0, 255, this.addressRequired);
    if (!this.addressRequired && this.timeout == -1)
      this.timeout = defaultTimeout;
  }

  @Override
  protected final byte[] buildPayload(final CbusCALExtCommandType type) {
    if (type != CbusCALExtCommandType.EXECUTE) {
      return new byte[0];
    }
    // A timeout of 255 becomes byte -1 (0xFF). For example, address 3 with the default timeout
    // gives {3, -1}.
    return new byte[] { (byte) address, (byte) timeout };
  }

}
