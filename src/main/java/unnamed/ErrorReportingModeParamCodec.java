/*
 * Moves the mode value of an ErrorReportingMode model to and from one parameter of a
 * DaliGatewayExtParamMap. Only the target side is written or cleared. The model can be read back
 * from the target value with readTargetModel, or from the plain value with readModel. copyModel
 * copies the mode between two models. Each public method casts its ParamModel to
 * ErrorReportingMode, so any other type throws ClassCastException.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingMode;

public final class ErrorReportingModeParamCodec implements SingleModelMapper {

    private static final int errorReportingModeParamId = 0x27c;

    @Override
    public final void clearModel(DaliGatewayExtParamMap extParamMap) {
        extParamMap.clearTargetValue(errorReportingModeParamId);
    }

    @Override
    public final void writeModel(ParamModel model, DaliGatewayExtParamMap extParamMap) {
        final ErrorReportingMode mode = (ErrorReportingMode) model;
        extParamMap.setTargetValue(errorReportingModeParamId, mode.getMode());
    }

    @Override
    public final void readTargetModel(DaliGatewayExtParamMap extParamMap, ParamModel model) {
        final ErrorReportingMode mode = (ErrorReportingMode) model;
        mode.setMode(extParamMap.getTargetValue(errorReportingModeParamId));
    }

    /**
     * A typed form of the read in readTargetModel that skips the cast.
     */
    private static void readTarget(DaliGatewayExtParamMap extParamMap, ErrorReportingMode mode) {
        mode.setMode(extParamMap.getTargetValue(errorReportingModeParamId));
    }

    @Override
    public final void readModel(DaliGatewayExtParamMap extParamMap, ParamModel model) {
        final ErrorReportingMode mode = (ErrorReportingMode) model;
        mode.setMode(extParamMap.getValue(errorReportingModeParamId));
    }

    private static void readValue(DaliGatewayExtParamMap extParamMap, ErrorReportingMode mode) {
        mode.setMode(extParamMap.getValue(errorReportingModeParamId));
    }

    @Override
    public final void copyModel(ParamModel src, ParamModel dest) {
        final ErrorReportingMode modeSrc = (ErrorReportingMode) src;
        final ErrorReportingMode modeDest = (ErrorReportingMode) dest;
        // Both arguments are cast before copying, so a mismatched pair fails before either model
        // changes.
        copyFields(modeSrc, modeDest);
    }

    private static void copyFields(ErrorReportingMode modeSrc, ErrorReportingMode modeDest) {
        modeDest.setMode(modeSrc.getMode());
    }

    private static void writeTarget(ErrorReportingMode mode, DaliGatewayExtParamMap extParamMap) {
        extParamMap.setTargetValue(errorReportingModeParamId, mode.getMode());
    }
}
