/*
 * Maps a lamp running time, per line and group, onto a block of four consecutive parameters in the
 * gateway's extended parameter map. toParamIdPair checks both indexes and computes the block's
 * first id. Every read, write and clear method goes through it, so a bad index throws
 * IndexOutOfBoundsException before the map is touched. Writes encode the time into four values
 * stored as target values. Reads decode the current or target values back into the model, and
 * clearValue resets the target range.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.DaliGatewayModel;
import com.brinono.cgate.cbus.dali.model.ext.model.LampRunningTime;

/**
 * Parameter access for {@link LampRunningTime} models.
 */
public final class LampRunningTimeMapper implements IndexedDualElementAccessor<LampRunningTime>
{
    private static final int line0Base = 0x1D00;
    private static final int line1Base = 0x1E00;
    /**
     * Number of consecutive parameters holding one group's time, and the value count passed to
     * every encode, decode and reset.
     */
    private static final int groupStride = 4;

    private static int groupCount = 64;

    @Override
    public final int toParamIdPair(final int lineIndex, final int groupIndex)
    {
        if (lineIndex < 0 || lineIndex >= DaliGatewayModel.DALI_LINES_COUNT)
        {
            throw new IndexOutOfBoundsException("line index out of valid range: 0-2");
        }
        else if (groupIndex < 0 || groupIndex >= 64)
        {
            throw new IndexOutOfBoundsException("group index out of valid range: 0-64");
        }

        final int base;
        if (lineIndex == 0)
        {
            base = line0Base;
        }
        else
        {
            base = line1Base;
        }
        return base + (groupIndex << 2);
    }

    @Override
    public final void clearValue(final DaliGatewayExtParamMap map, final int lineIndex, final int groupIndex)
    {
        final int param = toParamIdPair(lineIndex, groupIndex);
        // Resets target values over the range from the group's first id to that id plus the
        // stride, which covers the group's four-value block.
        map.resetTargetValues(param, param + groupStride);
    }

    private static void copyTime(final LampRunningTime source, final LampRunningTime copy)
    {
        copy.setTime(source.getTime());
    }

    private void readTime(final DaliGatewayExtParamMap map, final LampRunningTime model, final int lineIndex,
        final int groupIndex)
    {
        decodeTime(map.getValues(toParamIdPair(lineIndex, groupIndex), groupStride), model);
    }

    private static void decodeTime(final int[] data, final LampRunningTime output)
    {
        // Combines the four values starting at offset 0 into one int, with the same false flag
        // that encodeTime passes to intToBytes.
        output.setTime(IntNumbers.readInt(false, 0, groupStride, data));
    }

    private void readTargetTime(final DaliGatewayExtParamMap map, final LampRunningTime model, final int lineIndex,
        final int groupIndex)
    {
        decodeTime(map.getTargetValues(toParamIdPair(lineIndex, groupIndex), groupStride), model);
    }

    private void writeTime(final LampRunningTime source, final DaliGatewayExtParamMap map, final int lineIndex,
        final int groupIndex)
    {
        map.setTargetValues(toParamIdPair(lineIndex, groupIndex),
            encodeTime(source), groupStride);
    }

    private static int[] encodeTime(final LampRunningTime source)
    {
        return IntNumbers.intToBytes(source.getTime(), groupStride, false);
    }

    @Override
    public final void writeValue(final LampRunningTime model, final DaliGatewayExtParamMap map, final int lineIndex,
        final int groupIndex)
    {
        final int param = toParamIdPair(lineIndex, groupIndex);
        // Only target values change here; readValue reads the current values and readTargetValue
        // the target ones.
        map.setTargetValues(param, encodeTime(model), groupStride);
    }

    @Override
    public final void readTargetValue(final DaliGatewayExtParamMap map, final LampRunningTime model, final int lineIndex,
        final int groupIndex)
    {
        decodeTime(map.getTargetValues(toParamIdPair(lineIndex, groupIndex), groupStride), model);
    }

    @Override
    public final void readValue(final DaliGatewayExtParamMap map, final LampRunningTime model, final int lineIndex,
        final int groupIndex)
    {
        decodeTime(map.getValues(toParamIdPair(lineIndex, groupIndex), groupStride), model);
    }

    @Override
    public final void copyModel(final LampRunningTime source, final LampRunningTime copy)
    {
        copyTime(source, copy);
    }
}
