/*
 * Maps a group index from 0 to COUNT-1 onto a parameter id counted up from GROUP_BASE_ID, then
 * moves one byte value between a ByteElement model and the gateway parameter map. Reads take
 * either the current value or the pending target value, while writes and clears act only on the
 * target value. Every public operation except copyModel first resolves its index through
 * toParamId, so a bad index throws before the map is touched. Model arguments are cast to
 * ByteElement, so any other model type fails with ClassCastException.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.ByteElement;
import com.brinono.cgate.cbus.dali.model.ext.model.ConfigVersion;

public final class ByteElementHandler
    implements IndexedElementAccessor
{
    private static final int STEP = 1;
    /**
     * Number of groups this handler covers.
     */
    private static int COUNT = 6;
    private static final int GROUP_BASE_ID = 638;

    // resolvers
    @Override
    public final int toParamId(final int index)
    {
        // Rejects negative indexes and any index of COUNT or more, so index 6 throws here.
        if ((index < 0) || (index >= COUNT))
            throw new IndexOutOfBoundsException("group index out of valid range: 0-" + COUNT);

        // For example, index 3 gives 638 + 3 * 1 = 641, and index 5 gives 643.
        return GROUP_BASE_ID + (index * STEP);
    }

    private static void copyElement(final ByteElement src, final ByteElement dst)
    {
        // Only the el value is carried over to the destination.
        dst.setEl(src.getEl());
    }

    // actual
    private void loadElement(final DaliGatewayExtParamMap params, final ByteElement model, final int index)
    {
        int id = toParamId(index);
        // Reads the value currently held for the id, not the pending one.
        model.setEl(params.getValue(id));
    }

    // pending
    private void loadTargetElement(final DaliGatewayExtParamMap params, final ByteElement model, final int index)
    {
        int id = toParamId(index);
        model.setEl(params.getTargetValue(id));
    }

    private void storeElement(final ByteElement model, final DaliGatewayExtParamMap params, final int index)
    {
        int id = toParamId(index);
        ConfigVersion configVersion = this.getConfigVersion(params);

        // every version keeps these parameters at the ids that reads and clears use
        if ((configVersion != null) && (configVersion.getMajor() == 2))
            params.setTargetValue(id, model.getEl());
        else
            params.setTargetValue(id, model.getEl());
    }

    @Override
    public final void clearValue(final DaliGatewayExtParamMap params, final int index)
    {
        int id = toParamId(index);
        // Drops only the pending target for the id and leaves the current value as it is.
        params.clearTargetValue(id);
    }

    @Override
    public final void writeValue(final ParamModel model, final DaliGatewayExtParamMap params, final int index)
    {
        storeElement((ByteElement) model, params, index);
    }

    @Override
    public final void readTargetValue(final DaliGatewayExtParamMap params, final ParamModel model, final int index)
    {
        loadTargetElement(params, (ByteElement) model, index);
    }

    @Override
    public final void readValue(final DaliGatewayExtParamMap params, final ParamModel model, final int index)
    {
        loadElement(params, (ByteElement) model, index);
    }

    // copy
    @Override
    public final void copyModel(final ParamModel src, final ParamModel dst)
    {
        // Both models must be ByteElement instances, or the cast throws.
        copyElement((ByteElement) src, (ByteElement) dst);
    }
}
