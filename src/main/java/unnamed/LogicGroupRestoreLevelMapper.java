/*
 * Maps a restore level for each of 16 logic groups onto one parameter apiece, starting at 0x0268.
 * toParamId validates the group index before any map access. The public write, read and copy
 * methods delegate to private helpers. Those helpers move the single level value between the model
 * and either the current or target value of that id.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.LogicGroupRestoreLevel;

/**
 * Parameter access for {@link LogicGroupRestoreLevel} models.
 */
public final class LogicGroupRestoreLevelMapper implements IndexedElementAccessor<LogicGroupRestoreLevel>
{
    private static final int baseAddress = 0x0268;
    private static final int addressesPerGroup = 1;

    private static int groupCount = 16;

    @Override
    public final int toParamId(final int groupIndex)
    {
        // Valid indexes are 0 to 15; anything else throws IndexOutOfBoundsException.
        if (groupIndex < 0 || groupIndex >= 16)
        {
            throw new IndexOutOfBoundsException("group index out of valid range: 0-16");
        }
        // With one id per group, group 15 maps to 0x0268 + 15 = 0x0277.
        return baseAddress + (groupIndex * addressesPerGroup);
    }

    @Override
    public final void clearValue(final DaliGatewayExtParamMap map, final int groupIndex)
    {
        final int param = toParamId(groupIndex);
        // Only the target entry is cleared.
        map.clearTargetValue(param);
    }

    private static void copyLevel(final LogicGroupRestoreLevel source, final LogicGroupRestoreLevel copy)
    {
        copy.setLevel(source.getLevel());
    }

    private void readLevel(final DaliGatewayExtParamMap map, final LogicGroupRestoreLevel model, final int groupIndex)
    {
        // Reads the current value of the group's id.
        model.setLevel(map.getValue(toParamId(groupIndex)));
    }

    private void readTargetLevel(final DaliGatewayExtParamMap map, final LogicGroupRestoreLevel model,
        final int groupIndex)
    {
        // Reads the target value, the same entry writeTargetLevel sets.
        model.setLevel(map.getTargetValue(toParamId(groupIndex)));
    }

    private void writeTargetLevel(final LogicGroupRestoreLevel source, final DaliGatewayExtParamMap map,
        final int groupIndex)
    {
        // Writes the level as the target value of the group's id.
        map.setTargetValue(this.toParamId(groupIndex), source.getLevel());
    }

    @Override
    public final void writeValue(final LogicGroupRestoreLevel model, final DaliGatewayExtParamMap map,
        final int groupIndex)
    {
        this.writeTargetLevel(model, map, groupIndex);
    }

    @Override
    public final void readTargetValue(final DaliGatewayExtParamMap map, final LogicGroupRestoreLevel model,
        final int groupIndex)
    {
        this.readTargetLevel(map, model, groupIndex);
    }

    @Override
    public final void readValue(final DaliGatewayExtParamMap map, final LogicGroupRestoreLevel model, final int groupIndex)
    {
        this.readLevel(map, model, groupIndex);
    }

    @Override
    public final void copyModel(final LogicGroupRestoreLevel source, final LogicGroupRestoreLevel copy)
    {
        // Copies only the level; no map access.
        copyLevel(source, copy);
    }
}
