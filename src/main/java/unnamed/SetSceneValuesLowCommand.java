/*
 * Defines dali set_scene_values_low, a BitmaskCommand whose byte argument is labelled
 * <ecg-address>. Its 64-bit argument, relabelled <scene-level-64>, carries eight one-byte levels
 * for scenes 1–8. As a SceneLevelReceiver it lets callers overwrite customByte through
 * setSceneLevel.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;

public final class SetSceneValuesLowCommand extends BitmaskCommand implements SceneLevelReceiver {

  public SetSceneValuesLowCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    this.customByteArgName = "<ecg-address>";
    // Takes the upper bound from the inherited maxByteValue rather than a fixed number.
    byteMax = maxByteValue;
    this.bitmaskArgName = "<scene-level-64>";
    commandType = CbusDaliCommandType.SET_SCENE_VALUES_LOW;
    setDescription("Set low scene value list for device.");
    setHelpText(new String[] {
        "syntax: dali set_scene_values_low [mode=(auto)] <cdg-object-id> <line> <ecg-address> <scene-level-64>",
        "Sets the scene values and membership for scenes 1 to 8 for specified device.",
        "Can be used to unassign by $FF",
        "[mode=(auto)] CAL command mode type.",
        "\t\t\t{auto, exec, poll, status, cancel}",
        "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        "<line> refers to dali line A or B.",
        "<ecg-address> refers to short address, group address, or broadcast address",
        "<scene-level-64> levels for scenes 1-8 (valid range $00 to $FE, $FF clears scene membership.)" });
  }

  @Override
  public final void setSceneLevel(int newLevel) {
    // No range check is made here, so the value is stored as given.
    this.customByte = newLevel;
  }

}
