/*
 * Maps a WboEnableGroup's group value to a single parameter per DALI line. readValue loads the
 * group from the current value and readTargetValue loads it from the target value. writeValue
 * stores the group as the target value, and clearValue clears that target. Each public method
 * casts its ParamModel argument to WboEnableGroup.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.DaliGatewayModel;
import com.brinono.cgate.cbus.dali.model.ext.model.WboEnableGroup;

public final class WboEnableGroupMapper implements IndexedElementAccessor
{
  private static final int LINE0_ADDRESS = 516;
  private static final int LINE1_ADDRESS = LINE0_ADDRESS + 1;

  /** Returns the base parameter identifier for a specified {@code line index}. */
  @Override
  public final int toParamId(final int line)
  {
    if (line < 0 || line >= DaliGatewayModel.DALI_LINES_COUNT)
    {
      throw new IndexOutOfBoundsException("line index out of valid range: 0-2");
    }
    // Any accepted nonzero line index maps to 517.
    return line == 0 ? LINE0_ADDRESS : LINE1_ADDRESS;
  }

  private static void copyGroup(final WboEnableGroup in, final WboEnableGroup out)
  {
    // Copies only the group value.
    out.setGroup(in.getGroup());
  }

  private void readGroup(
    final DaliGatewayExtParamMap paramMap,
    final WboEnableGroup group,
    final int lineIndex)
  {
    group.setGroup(paramMap.getValue(toParamId(lineIndex)));
  }

  private void readTargetGroup(
    final DaliGatewayExtParamMap paramMap,
    final WboEnableGroup group,
    final int lineIndex)
  {
    group.setGroup(paramMap.getTargetValue(toParamId(lineIndex)));
  }

  private void writeTargetGroup(
    final WboEnableGroup group,
    final DaliGatewayExtParamMap paramMap,
    final int index)
  {
    // The group is written as the target value of the line's single parameter.
    paramMap.setTargetValue(toParamId(index), group.getGroup());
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
    // The cast requires a WboEnableGroup.
    writeTargetGroup((WboEnableGroup)model, paramMap, index);
  }

  @Override
  public final void readTargetValue(
    final DaliGatewayExtParamMap paramMap,
    final ParamModel model,
    final int index)
  {
    readTargetGroup(paramMap, (WboEnableGroup)model, index);
  }

  @Override
  public final void readValue(
    final DaliGatewayExtParamMap paramMap,
    final ParamModel model,
    final int index)
  {
    readGroup(paramMap, (WboEnableGroup)model, index);
  }

  @Override
  public final void copyModel(
    final ParamModel in,
    final ParamModel out)
  {
    copyGroup((WboEnableGroup)in, (WboEnableGroup)out);
  }
}
