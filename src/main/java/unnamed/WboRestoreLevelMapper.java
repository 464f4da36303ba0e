/*
 * Maps a WboEnableGroupRestoreLevel's level to a single parameter per DALI line in a
 * DaliGatewayExtParamMap. readValue loads the level from the current value and readTargetValue
 * loads it from the target value. writeValue sets the target value from the model, and clearValue
 * clears it. Every public method casts its ParamModel argument to WboEnableGroupRestoreLevel.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.DaliGatewayModel;
import com.brinono.cgate.cbus.dali.model.ext.model.WboEnableGroupRestoreLevel;

public final class WboRestoreLevelMapper implements IndexedElementAccessor
{
  private static final int LINE0_ADDRESS = 554;
  private static final int LINE1_ADDRESS = LINE0_ADDRESS + 1;

  /** Returns the base parameter identifier for a specified {@code line index}. */
  @Override
  public final int toParamId(final int line)
  {
    if (line < 0 || line >= DaliGatewayModel.DALI_LINES_COUNT)
    {
      throw new IndexOutOfBoundsException("line index out of valid range: 0-2");
    }
    // Any accepted nonzero line index resolves to 555.
    return line == 0 ? LINE0_ADDRESS : LINE1_ADDRESS;
  }

  private static void copyLevel(
    final WboEnableGroupRestoreLevel in,
    final WboEnableGroupRestoreLevel out)
  {
    // Copies only the level value.
    out.setLevel(in.getLevel());
  }

  private void readLevel(
    final DaliGatewayExtParamMap paramMap,
    final WboEnableGroupRestoreLevel level,
    final int lineIndex)
  {
    // Takes the current value for the line's parameter.
    level.setLevel(paramMap.getValue(toParamId(lineIndex)));
  }

  private void readTargetLevel(
    final DaliGatewayExtParamMap paramMap,
    final WboEnableGroupRestoreLevel level,
    final int lineIndex)
  {
    // Takes the target value for the line's parameter.
    level.setLevel(paramMap.getTargetValue(toParamId(lineIndex)));
  }

  private void writeTargetLevel(
    final WboEnableGroupRestoreLevel level,
    final DaliGatewayExtParamMap paramMap,
    final int index)
  {
    // The level goes to the target value, where readTargetValue can read it back.
    paramMap.setTargetValue(toParamId(index), level.getLevel());
  }

  @Override
  public final void clearValue(
    final DaliGatewayExtParamMap paramMap,
    final int index)
  {
    // Only the target value is cleared.
    paramMap.clearTargetValue(toParamId(index));
  }

  @Override
  public final void writeValue(
    final ParamModel model,
    final DaliGatewayExtParamMap paramMap,
    final int index)
  {
    // The cast requires a WboEnableGroupRestoreLevel.
    writeTargetLevel((WboEnableGroupRestoreLevel)model, paramMap, index);
  }

  @Override
  public final void readTargetValue(
    final DaliGatewayExtParamMap paramMap,
    final ParamModel model,
    final int index)
  {
    readTargetLevel(paramMap, (WboEnableGroupRestoreLevel)model, index);
  }

  @Override
  public final void readValue(
    final DaliGatewayExtParamMap paramMap,
    final ParamModel model,
    final int index)
  {
    readLevel(paramMap, (WboEnableGroupRestoreLevel)model, index);
  }

  @Override
  public final void copyModel(
    final ParamModel in,
    final ParamModel out)
  {
    copyLevel((WboEnableGroupRestoreLevel)in, (WboEnableGroupRestoreLevel)out);
  }
}
