/*
 * Defines dali set_scene_level_many, which stores one level for one scene number across the
 * devices chosen by a 64-bit bitmask. parseExtraArguments reads the scene number (0–15), the level
 * (0–255) and the bitmask, in that order. buildPayload packs them into ten bytes for EXECUTE and
 * returns an empty array for any other type.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusCALExtCommandType;
import com.brinono.cgate.cbus.core.CbusDaliCommandType;

import java.util.StringTokenizer;

public final class SetSceneLevelManyCommand extends ExtraArgsCommand {

  private int sceneNum = -1;
  private int sceneLevel = -1;
  /**
   * Filled by parseBitmask. buildPayload reads bytes 0 to 7, so the array must hold at least eight
   * bytes.
   */
  private byte bitmask[];

  public SetSceneLevelManyCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    commandType = CbusDaliCommandType.SET_SCENE_LEVEL_MANY;
    setDescription("Set specified scene level to many devices.");
    setHelpText(new String[] {
        "syntax: dali set_scene_level_many [mode=(auto)] <cdg-object-id> <line> <scene-num> <scene-level> <bitmask64>",
        "Add or remove devices to scene and set the scene level.",
        "[mode=(auto)] CAL command mode type.",
        "\t\t\t{auto, exec, poll, status, cancel}",
        "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        "<line> refers to dali line A or B.", "<scene-num> Scene number to set the level for in the selected devices (0-15)",
        "<scene-level> New scene level to store. Setting level of $FF clears scene membership.",
        "<bitmask64> refers to short address, broadcast address or group address" });
  }

  @Override
  public final void parseExtraArguments(final StringTokenizer tok, final CommandSession response) {
    // The order of these three reads must match the argument order in the help syntax.
    this.sceneNum = argAsInteger(nextArg(tok), response,
        "<scene-num>",
        0, 15 );
    this.sceneLevel = argAsInteger(nextArg(tok), response,
        "<scene-level>",
        0, 255 );
    bitmask = parseBitmask(nextArg(tok), response,
        "<bitmask64>");
  }

  @Override
  protected final byte[] buildPayload(final CbusCALExtCommandType type) {
    if (type != CbusCALExtCommandType.EXECUTE) {
      return new byte[0];
    }
    // Layout: scene number, then level, then bitmask bytes 0 to 7. For example, scene 3 at level
    // 254 starts {3, -2, ...}, and level 255, which per the help text clears membership, becomes
    // byte -1.
    return new byte[] { (byte) sceneNum, (byte) sceneLevel, bitmask[0], bitmask[1], bitmask[2], bitmask[3], bitmask[4], bitmask[5], bitmask[6],
        bitmask[7] };
  }

}
