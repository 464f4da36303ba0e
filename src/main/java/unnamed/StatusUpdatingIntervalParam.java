package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.DaliGatewayModel;
import com.brinono.cgate.cbus.dali.model.ext.model.StatusUpdatingInterval;

public final class StatusUpdatingIntervalParam implements IndexedElementAccessor {

    /**
     * Specifies the parameter ID of the {@link StatusUpdatingInterval}
     * of <code>line 0</code>.
     */
    private static final int line0Offset = 614;

    /**
     * Specifies the parameter ID of the {@link StatusUpdatingInterval}
     * of <code>line 1</code>.
     */
    private static final int line1Offset = 615;

    @Override
    public final void writeValue(
            ParamModel model,
            DaliGatewayExtParamMap paramMap,
            int line) {
        StatusUpdatingInterval interval = (StatusUpdatingInterval) model;
        // The interval is stored unchanged in one target value; no bit packing is involved.
        paramMap.setTargetValue(toParamId(line), interval.getInterval());
    }

    @Override
    public final void readTargetValue(DaliGatewayExtParamMap gwParamMap,
                                      ParamModel model,
                                      int line) {
        var interval = (StatusUpdatingInterval) model;
        int paramId = toParamId(line);
        // There is no unset check, so the target value overwrites the model's interval even when
        // the parameter holds nothing set.
        int rawParam = gwParamMap.getTargetValue(paramId);
        interval.setInterval(rawParam);
    }

    @Override
    public final void readValue(DaliGatewayExtParamMap paramMap,
                                ParamModel model,
                                int line) {
        var interval = (StatusUpdatingInterval) model;
        int paramId = toParamId(line);
        // Like readTargetValue, but reads the current value through getValue.
        int rawParam = paramMap.getValue(paramId);
        interval.setInterval(rawParam);
    }

    @Override
    public final void copyModel(ParamModel source, ParamModel destination) {
        StatusUpdatingInterval sourceInterval = (StatusUpdatingInterval) source;
        StatusUpdatingInterval destinationInterval = (StatusUpdatingInterval) destination;
        copyInterval(sourceInterval, destinationInterval);
    }

    @Override
    public final void clearValue(DaliGatewayExtParamMap paramMap, int line) {
        int paramId = toParamId(line);
        // One parameter per line, so clearTargetValue on the single ID replaces the range reset
        // used for blocks.
        paramMap.clearTargetValue(paramId);
    }

    @Override
    public final int toParamId(int lineInput) {
        if (lineInput >= 0 && lineInput < DaliGatewayModel.DALI_LINES_COUNT) {
            return lineInput == 0 ? line0Offset : line1Offset;
        }
        throw new IndexOutOfBoundsException("line index out of valid range: 0-2");
    }

    private static void copyInterval(
            StatusUpdatingInterval sourceInterval,
            StatusUpdatingInterval destinationInterval) {
        // The source keeps its interval; only the destination's is replaced.
        destinationInterval.setInterval(sourceInterval.getInterval());
    }

    private void saveInterval(
            StatusUpdatingInterval model,
            DaliGatewayExtParamMap paramMap,
            int line) {
        paramMap.setTargetValue(
                toParamId(line),
                model.getInterval());
    }

    private void loadTargetInterval(
            DaliGatewayExtParamMap paramMap,
            StatusUpdatingInterval model,
            int line) {
        int paramId = toParamId(line);
        int rawParam = paramMap.getTargetValue(paramId);
        model.setInterval(rawParam);
    }

    private void loadInterval(
            DaliGatewayExtParamMap paramMap,
            StatusUpdatingInterval model,
            int line) {
        model.setInterval(paramMap.getValue(toParamId(line)));
    }

}
