package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.DaliGatewayModel;
import com.brinono.cgate.cbus.dali.model.ext.model.StatusCorrectionInterval;

public final class StatusCorrectionIntervalParam implements IndexedElementAccessor {

    /**
     * Specifies the parameter ID of the {@link StatusCorrectionInterval}
     * of <code>line 0</code>.
     */
    private static final int line0Offset = 612;

    /**
     * Specifies the parameter ID of the {@link StatusCorrectionInterval}
     * of <code>line 1</code>.
     */
    private static final int line1Offset = 613;

    @Override
    public final void writeValue(
            ParamModel model,
            DaliGatewayExtParamMap paramMap,
            int line) {
        StatusCorrectionInterval interval = (StatusCorrectionInterval) model;
        // There is no packing here; the interval goes as it is into one target value.
        paramMap.setTargetValue(toParamId(line), interval.getInterval());
    }

    @Override
    public final void readTargetValue(
            DaliGatewayExtParamMap gwParamMap,
            ParamModel model,
            int line) {
        var interval = (StatusCorrectionInterval) model;
        int paramId = toParamId(line);
        // There is no unset check: whatever the target value holds overwrites the model's
        // interval.
        int rawParam = gwParamMap.getTargetValue(paramId);
        interval.setInterval(rawParam);
    }

    @Override
    public final void readValue(
            DaliGatewayExtParamMap paramMap,
            ParamModel model,
            int line) {
        var interval = (StatusCorrectionInterval) model;
        int paramId = toParamId(line);
        // Same as readTargetValue, but the value comes from getValue instead of the target value.
        int rawParam = paramMap.getValue(paramId);
        interval.setInterval(rawParam);
    }

    @Override
    public final void copyModel(
            ParamModel source,
            ParamModel destination) {
        StatusCorrectionInterval sourceInterval = (StatusCorrectionInterval) source;
        StatusCorrectionInterval destinationInterval = (StatusCorrectionInterval) destination;
        copyInterval(sourceInterval, destinationInterval);
    }

    @Override
    public final void clearValue(DaliGatewayExtParamMap paramMap, int line) {
        int paramId = toParamId(line);
        // A single ID is cleared with clearTargetValue rather than with the range reset used by
        // the multi-parameter accessors.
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
            StatusCorrectionInterval sourceInterval,
            StatusCorrectionInterval destinationInterval) {
        destinationInterval.setInterval(sourceInterval.getInterval());
    }

    private void saveInterval(
            StatusCorrectionInterval model,
            DaliGatewayExtParamMap paramMap,
            int line) {

        paramMap.setTargetValue(toParamId(line), model.getInterval());
    }

    private void loadTargetInterval(
            DaliGatewayExtParamMap paramMap,
            StatusCorrectionInterval model,
            int line) {
        int paramId = toParamId(line);
        int rawParam = paramMap.getTargetValue(paramId);
        model.setInterval(rawParam);
    }

    private void loadInterval(
            DaliGatewayExtParamMap paramMap,
            StatusCorrectionInterval model,
            int line) {
        model.setInterval(paramMap.getValue(toParamId(line)));
    }

}
