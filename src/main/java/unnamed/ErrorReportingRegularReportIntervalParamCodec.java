/*
 * Carries the interval value of an ErrorReportingRegularReportInterval model to and from one
 * parameter of a DaliGatewayExtParamMap. writeModel stores the interval as the target value and
 * clearModel removes that target. readTargetModel fills the model from the target value and
 * readModel fills it from the plain value. copyModel copies the interval from one model to another
 * without any map. Each public method casts its ParamModel argument and throws ClassCastException
 * for any other model type.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingRegularReportInterval;

public final class ErrorReportingRegularReportIntervalParamCodec implements SingleModelMapper {

    private static final int errorReportingRegularReportIntervalParamId = 0x27d;

    @Override
    public final void clearModel(DaliGatewayExtParamMap extParamMap) {
        extParamMap.clearTargetValue(errorReportingRegularReportIntervalParamId);
    }

    @Override
    public final void writeModel(ParamModel model, DaliGatewayExtParamMap extParamMap) {
        final ErrorReportingRegularReportInterval interval = (ErrorReportingRegularReportInterval) model;
        // The interval is passed as the raw number the model holds. No unit conversion or range
        // check happens here, so the model's value and the stored parameter use the same units.
        extParamMap.setTargetValue(errorReportingRegularReportIntervalParamId, interval.getInterval());
    }

    @Override
    public final void readTargetModel(DaliGatewayExtParamMap extParamMap, ParamModel model) {
        final ErrorReportingRegularReportInterval interval = (ErrorReportingRegularReportInterval) model;
        interval.setInterval(extParamMap.getTargetValue(errorReportingRegularReportIntervalParamId));
    }

    private static void readTarget(DaliGatewayExtParamMap extParamMap, ErrorReportingRegularReportInterval interval) {
        interval.setInterval(extParamMap.getTargetValue(errorReportingRegularReportIntervalParamId));
    }

    @Override
    public final void readModel(DaliGatewayExtParamMap extParamMap, ParamModel model) {
        final ErrorReportingRegularReportInterval interval = (ErrorReportingRegularReportInterval) model;
        // Reads the plain value, not the target that writeModel sets.
        interval.setInterval(extParamMap.getValue(errorReportingRegularReportIntervalParamId));
    }

    private static void readValue(DaliGatewayExtParamMap extParamMap, ErrorReportingRegularReportInterval interval) {
        interval.setInterval(extParamMap.getValue(errorReportingRegularReportIntervalParamId));
    }

    @Override
    public final void copyModel(ParamModel src, ParamModel dest) {
        final ErrorReportingRegularReportInterval intervalSrc = (ErrorReportingRegularReportInterval) src;
        final ErrorReportingRegularReportInterval intervalDest = (ErrorReportingRegularReportInterval) dest;
        copyFields(intervalSrc, intervalDest);
    }

    private static void copyFields(ErrorReportingRegularReportInterval intervalSrc,
            ErrorReportingRegularReportInterval intervalDest) {
        intervalDest.setInterval(intervalSrc.getInterval());
    }

    private static void writeTarget(ErrorReportingRegularReportInterval interval,
            DaliGatewayExtParamMap extParamMap) {
        extParamMap.setTargetValue(errorReportingRegularReportIntervalParamId, interval.getInterval());
    }
}
