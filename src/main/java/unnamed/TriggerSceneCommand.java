/*
 * Defines dali trigger_scene. Setting addressRequired to false makes the address optional.
 * rejectExtraArguments reads <scene-num> in 0–15 and falls back to sceneDefault. buildPayload
 * sends the address and the scene as two bytes for EXECUTE and an empty array for any other type.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliCommandType;

import java.util.StringTokenizer;

public final class TriggerSceneCommand extends DaliEcgCommand {

  /**
   * sceneNum starts at -1, meaning not yet read, and sceneDefault 0 replaces that marker when the
   * argument is optional.
   */
  private int sceneNum = -1, sceneDefault = 0;

  public TriggerSceneCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    this.addressRequired = false;
    commandType = CbusDaliCommandType.TRIGGER_SCENE;
    setDescription("Trigger scene on device.");
    setHelpText(new String[] {
        "syntax: dali trigger_scene [mode=(auto)] <cdg-object-id> <line> [ecg-address=($50)] [scene-num=($00)]",
        "Trigger specified scene on the addressed ECG device.",
        "[mode=(auto)] CAL command mode type.",
        "\t\t\t{auto, exec, poll, status, cancel}",
        "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        "<line> refers to dali line A or B.",
        "[ecg-address=($50)] refers to short address of existing device",
        "[scene-num=($00)] refers to the scene number to be set on the device" });
  }

  @Override
  public final void rejectExtraArguments(final StringTokenizer tok, final CommandSession response) {
    // Passing addressRequired as the last argument ties the scene number's optionality to the
    // address's.
    this.sceneNum = argAsInteger(nextArg(tok), response, "<scene-num>", 0, 15, this.addressRequired);
    if (!this.addressRequired && this.sceneNum == -1)
      this.sceneNum = sceneDefault;
  }

  @Override
  protected final byte[] buildPayload(final CbusCALExtCommandType type) {
    if (type != CbusCALExtCommandType.EXECUTE) {
      return new byte[0];
    }
    // Example: address 5 with scene 2 gives the payload {5, 2}.
    return new byte[] { (byte) address, (byte) sceneNum };
  }

}
