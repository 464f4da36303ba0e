/*
 * Maps a UsedDevices member set to and from one eight-parameter block per DALI line in a
 * DaliGatewayExtParamMap. toParamId picks the block base. readValue decodes the current block into
 * device indexes 0 to 63 and readTargetValue decodes the target block the same way. writeValue
 * packs membership into the target block, and clearValue resets that block. The public methods
 * cast their ParamModel arguments to UsedDevices.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.DaliGatewayModel;
import com.brinono.cgate.cbus.dali.model.ext.model.UsedDevices;

import java.util.HashSet;

public final class LineDeviceMapper implements IndexedElementAccessor
{
  private static final int LINE0_BASE = 8800;
  private static final int LINE1_BASE = 8808;
  private static final int PARAMS_PER_LINE = 8;

  /** Returns the base parameter identifier for a specified {@code line index}. */
  @Override
  public final int toParamId(final int line)
  {
    if (line < 0 || line >= DaliGatewayModel.DALI_LINES_COUNT)
    {
      throw new IndexOutOfBoundsException("line index out of valid range: 0-2");
    }
    return line == 0 ? LINE0_BASE : LINE1_BASE;
  }

  private static void copyMembers(final UsedDevices in, final UsedDevices out)
  {
    out.setMembers(new HashSet<>(in.getMembers()));
  }

  private static void applyMemberBits(final int[] bits, final UsedDevices usedDevices)
  {
    // Decoding is skipped when the block is null or holds any -1, so the current members are kept.
    if (ParamModel.isAllUnset(bits))
    {
      return;
    }
    // Starting from an empty set means devices whose bit is clear in this block are dropped.
    usedDevices.setMembers(new HashSet<>());
    final boolean[] members = BitArrayUtil.unpackInts(bits);
    for (int i = 0; i < 64; i++)
    {
      if (members[i])
      {
        usedDevices.addMember(i);
      }
      else
      {
        usedDevices.ensureMembers();
        usedDevices.members.remove(i);
      }
    }
  }

  private static int[] toMemberBits(final UsedDevices usedDevices)
  {
    final boolean[] members = new boolean[64];
    for (int i = 0; i < 64; i++)
    {
      // Only indexes 0 to 63 are encoded; any other member is not written.
      members[i] = usedDevices.getMembers().contains(i);
    }
    return BitArrayUtil.packInts(members);
  }

  private void readMembers(
    final DaliGatewayExtParamMap paramMap,
    final UsedDevices usedDevices,
    final int lineIndex)
  {
    applyMemberBits(paramMap.getValues(toParamId(lineIndex), PARAMS_PER_LINE), usedDevices);
  }

  private void readTargetMembers(
    final DaliGatewayExtParamMap paramMap,
    final UsedDevices usedDevices,
    final int lineIndex)
  {
    applyMemberBits(paramMap.getTargetValues(toParamId(lineIndex), PARAMS_PER_LINE), usedDevices);
  }

  private void writeMembers(
    final UsedDevices usedDevices,
    final DaliGatewayExtParamMap paramMap,
    final int lineIndex)
  {
    final int baseParamIndex = toParamId(lineIndex);
    final boolean[] members = new boolean[64];
    for (int i = 0; i < 64; i++)
    {
      members[i] = usedDevices.getMembers().contains(i);
    }
    // Writes go to the target values, which readTargetValue reads back.
    paramMap.setTargetValues(baseParamIndex, BitArrayUtil.packInts(members), PARAMS_PER_LINE);
  }

  @Override
  public final void clearValue(
    final DaliGatewayExtParamMap paramMap,
    final int index)
  {
    final int baseParamIndex = toParamId(index);
    paramMap.resetTargetValues(baseParamIndex, baseParamIndex + PARAMS_PER_LINE);
  }

  @Override
  public final void writeValue(
    final ParamModel model,
    final DaliGatewayExtParamMap paramMap,
    final int index)
  {
    writeMembers((UsedDevices)model, paramMap, index);
  }

  @Override
  public final void readTargetValue(
    final DaliGatewayExtParamMap paramMap,
    final ParamModel model,
    final int index)
  {
    readTargetMembers(paramMap, (UsedDevices)model, index);
  }

  @Override
  public final void readValue(
    final DaliGatewayExtParamMap paramMap,
    final ParamModel model,
    final int index)
  {
    readMembers(paramMap, (UsedDevices)model, index);
  }

  @Override
  public final void copyModel(
    final ParamModel in,
    final ParamModel out)
  {
    copyMembers((UsedDevices)in, (UsedDevices)out);
  }
}
