/*
 * Moves the selector value of an ErrorReportingResendActionSelector model to and from one
 * parameter of a DaliGatewayExtParamMap. writeModel and clearModel act on the target value only.
 * readTargetModel loads the model from that target value, and readModel loads it from the plain
 * value. copyModel copies the selector between two models with no map involved. Each public method
 * casts its ParamModel argument and throws ClassCastException if given another model type.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingResendActionSelector;

public final class ErrorReportingResendActionSelectorParamCodec implements SingleModelMapper {

    private static final int errorReportingResendActionSelectorParamId = 0x27a;

    @Override
    public final void clearModel(DaliGatewayExtParamMap extParamMap) {
        extParamMap.clearTargetValue(errorReportingResendActionSelectorParamId);
    }

    @Override
    public final void writeModel(ParamModel model, DaliGatewayExtParamMap extParamMap) {
        final ErrorReportingResendActionSelector selector = (ErrorReportingResendActionSelector) model;
        // The selector goes into the map unchanged, with no check of its range, so any validity
        // rule has to live in the model or the map.
        extParamMap.setTargetValue(errorReportingResendActionSelectorParamId, selector.getSelector());
    }

    @Override
    public final void readTargetModel(DaliGatewayExtParamMap extParamMap, ParamModel model) {
        final ErrorReportingResendActionSelector selector = (ErrorReportingResendActionSelector) model;
        selector.setSelector(extParamMap.getTargetValue(errorReportingResendActionSelectorParamId));
    }

    /**
     * Performs the same read as readTargetModel on an already typed model, so no cast is done.
     */
    private static void readTarget(DaliGatewayExtParamMap extParamMap,
            ErrorReportingResendActionSelector selector) {
        selector.setSelector(extParamMap.getTargetValue(errorReportingResendActionSelectorParamId));
    }

    @Override
    public final void readModel(DaliGatewayExtParamMap extParamMap, ParamModel model) {
        final ErrorReportingResendActionSelector selector = (ErrorReportingResendActionSelector) model;
        selector.setSelector(extParamMap.getValue(errorReportingResendActionSelectorParamId));
    }

    /**
     * Performs the same read as readModel on an already typed model.
     */
    private static void readValue(DaliGatewayExtParamMap extParamMap,
            ErrorReportingResendActionSelector selector) {
        selector.setSelector(extParamMap.getValue(errorReportingResendActionSelectorParamId));
    }

    @Override
    public final void copyModel(ParamModel src, ParamModel dest) {
        final ErrorReportingResendActionSelector selectorSrc = (ErrorReportingResendActionSelector) src;
        final ErrorReportingResendActionSelector selectorDest = (ErrorReportingResendActionSelector) dest;
        copyFields(selectorSrc, selectorDest);
    }

    private static void copyFields(ErrorReportingResendActionSelector selectorSrc,
            ErrorReportingResendActionSelector selectorDest) {
        selectorDest.setSelector(selectorSrc.getSelector());
    }

    private static void writeTarget(ErrorReportingResendActionSelector selector,
            DaliGatewayExtParamMap extParamMap) {
        extParamMap.setTargetValue(errorReportingResendActionSelectorParamId, selector.getSelector());
    }
}
