package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.MissingDeviceThreshold;

/**
 * Parameter access for {@link MissingDeviceThreshold} models.
 */
public final class MissingDeviceThresholdMapper implements IndexedElementAccessor<MissingDeviceThreshold>
{
    private static final int line0Address = 0x0207;
    private static final int line1Address = 0x0208;

    @Override
    public final int toParamId(final int lineIndex)
    {
        // The bound is fixed at 2, so 0 and 1 are the only valid line indexes here.
        if (lineIndex < 0 || lineIndex >= 2)
        {
            throw new IndexOutOfBoundsException("line index out of valid range: 0-2");
        }
        else
        {
            final int address;
            if (lineIndex == 0)
            {
                address = line0Address;
            }
            else
            {
                address = line1Address;
            }
            return address;
        }
    }

    @Override
    public final void clearValue(final DaliGatewayExtParamMap map, final int lineIndex)
    {
        final int param = toParamId(lineIndex);
        // Only the target entry for the line is cleared.
        map.clearTargetValue(param);
    }

    private static void copyThreshold(final MissingDeviceThreshold source, final MissingDeviceThreshold copy)
    {
        copy.setThreshold(source.getThreshold());
    }

    private void readThreshold(final DaliGatewayExtParamMap map, final MissingDeviceThreshold model, final int lineIndex)
    {
        // Reads the current value of the line's id.
        model.setThreshold(map.getValue(toParamId(lineIndex)));
    }

    private void readTargetThreshold(final DaliGatewayExtParamMap map, final MissingDeviceThreshold model,
        final int lineIndex)
    {
        // Reads the target value, the entry writeTargetThreshold sets.
        model.setThreshold(map.getTargetValue(toParamId(lineIndex)));
    }

    private void writeTargetThreshold(final MissingDeviceThreshold source, final DaliGatewayExtParamMap map,
        final int lineIndex)
    {
        // Writes the threshold as the target value of the line's id.
        map.setTargetValue(toParamId(lineIndex), source.getThreshold());
    }

    @Override
    public final void writeValue(final MissingDeviceThreshold model, final DaliGatewayExtParamMap map,
        final int lineIndex)
    {
        this.writeTargetThreshold(model, map, lineIndex);
    }

    @Override
    public final void readTargetValue(final DaliGatewayExtParamMap map, final MissingDeviceThreshold model,
        final int lineIndex)
    {
        this.readTargetThreshold(map, model, lineIndex);
    }

    @Override
    public final void readValue(final DaliGatewayExtParamMap map, final MissingDeviceThreshold model, final int lineIndex)
    {
        this.readThreshold(map, model, lineIndex);
    }

    @Override
    public final void copyModel(final MissingDeviceThreshold source, final MissingDeviceThreshold copy)
    {
        // Copies only the threshold; no map access.
        copyThreshold(source, copy);
    }
}
