/*
 * Maps a VirtualGroup's member set to and from a block of eight parameters in a
 * DaliGatewayExtParamMap, with one block per line and group. toParamIdPair computes the first
 * parameter id of each block. readValue decodes the current values and readTargetValue decodes the
 * target values; both turn set bits into member indexes 0 to 63. writeValue and clearValue touch
 * only target values. Every public operation casts the ParamModel it receives to VirtualGroup, so
 * another model type fails with ClassCastException.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.DaliGatewayModel;
import com.brinono.cgate.cbus.dali.model.ext.model.VirtualGroup;

import java.util.HashSet;

public final class GroupMembersMapper implements IndexedDualElementAccessor
{
  private static final int LINE0_BASE = 7168;
  private static final int LINE1_BASE = LINE0_BASE + (16 << 3);
  /**
   * Exclusive upper bound for group indexes, checked in toParamIdPair.
   */
  private static int GROUP_COUNT = 16;
  /**
   * Parameters per group block, and the stride between group base ids, since groupIndex << 3
   * equals groupIndex * 8.
   */
  private static final int PARAMS_PER_GROUP = 8;

  /** Returns the base parameter identifier for a specified {@code line index} and {@code group index}. */
  @Override
  public final int toParamIdPair(
    final int lineIndex,
    final int groupIndex)
  {
    if (lineIndex < 0 || lineIndex >= DaliGatewayModel.DALI_LINES_COUNT)
    {
      throw new IndexOutOfBoundsException("line index out of valid range: 0-2");
    }
    if (groupIndex < 0 || groupIndex >= GROUP_COUNT)
    {
      throw new IndexOutOfBoundsException("group index out of valid range: 0-16");
    }
    return lineIndex == 0
      ? LINE0_BASE + (groupIndex << 3)
      : LINE1_BASE + (groupIndex << 3);
  }

  private static void copyMembers(
    final VirtualGroup in,
    final VirtualGroup out)
  {
    out.setMembers(new HashSet<>(in.getMembers()));
  }

  private static void applyMemberBits(
    final int[] bits,
    final VirtualGroup group)
  {
    // If the array is null or holds any -1 entry, the group's members are left as they were, so a
    // partly unset block never replaces existing data.
    if (ParamModel.isAllUnset(bits))
    {
      return;
    }
    // Members are rebuilt from an empty set, so only bits set in this block end up as members.
    group.setMembers(new HashSet<>());
    final boolean[] members = BitArrayUtil.unpackInts(bits);
    for (int i = 0; i < 64; i++)
    {
      if (members[i])
      {
        group.ensureMembers();
        group.members.add(i);
      }
      else
      {
        group.ensureMembers();
        group.members.remove(i);
      }
    }
  }

  private static int[] toMemberBits(final VirtualGroup group)
  {
    final boolean[] members = new boolean[64];
    for (int i = 0; i < 64; i++)
    {
      // Member indexes outside 0 to 63 are not represented in the packed bits.
      members[i] = group.getMembers().contains(i);
    }
    return BitArrayUtil.packInts(members);
  }

  private void readMembers(
    final DaliGatewayExtParamMap paramMap,
    final VirtualGroup group,
    final int lineIndex,
    final int groupIndex)
  {
    applyMemberBits(paramMap.getValues(toParamIdPair(lineIndex, groupIndex), PARAMS_PER_GROUP), group);
  }

  private void readTargetMembers(
    final DaliGatewayExtParamMap paramMap,
    final VirtualGroup group,
    final int lineIndex,
    final int groupIndex)
  {
    applyMemberBits(paramMap.getTargetValues(toParamIdPair(lineIndex, groupIndex), PARAMS_PER_GROUP), group);
  }

  private void writeMembers(
    final VirtualGroup group,
    final DaliGatewayExtParamMap paramMap,
    final int lineIndex,
    final int groupIndex)
  {
    final int baseParamIndex = toParamIdPair(lineIndex, groupIndex);
    final boolean[] members = new boolean[64];
    for (int i = 0; i < 64; i++)
    {
      members[i] = group.getMembers().contains(i);
    }
    // Membership is packed and stored as target values, which readTargetValue later decodes.
    paramMap.setTargetValues(baseParamIndex, BitArrayUtil.packInts(members), PARAMS_PER_GROUP);
  }

  @Override
  public final void clearValue(
    final DaliGatewayExtParamMap paramMap,
    final int lineIndex,
    final int groupIndex)
  {
    final int baseParamIndex = toParamIdPair(lineIndex, groupIndex);
    // Resets the target values in the range from the block base to base + 8.
    paramMap.resetTargetValues(baseParamIndex, baseParamIndex + PARAMS_PER_GROUP);
  }

  @Override
  public final void writeValue(
    final ParamModel model,
    final DaliGatewayExtParamMap paramMap,
    final int lineIndex,
    final int groupIndex)
  {
    // The cast requires a VirtualGroup.
    writeMembers((VirtualGroup)model, paramMap, lineIndex, groupIndex);
  }

  @Override
  public final void readTargetValue(
    final DaliGatewayExtParamMap paramMap,
    final ParamModel model,
    final int lineIndex,
    final int groupIndex)
  {
    readTargetMembers(paramMap, (VirtualGroup)model, lineIndex, groupIndex);
  }

  @Override
  public final void readValue(
    final DaliGatewayExtParamMap paramMap,
    final ParamModel model,
    final int lineIndex,
    final int groupIndex)
  {
    readMembers(paramMap, (VirtualGroup)model, lineIndex, groupIndex);
  }

  @Override
  public final void copyModel(
    final ParamModel modelIn,
    final ParamModel modelOut)
  {
    copyMembers((VirtualGroup)modelIn, (VirtualGroup)modelOut);
  }
}
