/*
 * Transfers the single selector value of an ErrorReportingAcknowledgeAllActionSelector model to
 * and from one parameter of a DaliGatewayExtParamMap. Writing and clearing act only on the target
 * side of the map. readTargetModel reads the target value and readModel reads the plain value, so
 * the same model can be loaded from either side. copyModel copies the selector between two models
 * with no map involved. Each public method casts its ParamModel argument and throws
 * ClassCastException when given another model type.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingAcknowledgeAllActionSelector;

public final class ErrorReportingAcknowledgeAllParamCodec implements SingleModelMapper {

    private static final int errorReportingAcknowledgeAllParamId = 0x27b;

    @Override
    public final void clearModel(DaliGatewayExtParamMap extParamMap) {
        extParamMap.clearTargetValue(errorReportingAcknowledgeAllParamId);
    }

    @Override
    public final void writeModel(ParamModel model, DaliGatewayExtParamMap extParamMap) {
        final ErrorReportingAcknowledgeAllActionSelector selector = (ErrorReportingAcknowledgeAllActionSelector) model;
        // The selector is stored as returned, with no range check here, so any limits on its value
        // must be enforced by the model or the map.
        extParamMap.setTargetValue(errorReportingAcknowledgeAllParamId, selector.getSelector());
    }

    @Override
    public final void readTargetModel(DaliGatewayExtParamMap extParamMap, ParamModel model) {
        final ErrorReportingAcknowledgeAllActionSelector selector = (ErrorReportingAcknowledgeAllActionSelector) model;
        selector.setSelector(extParamMap.getTargetValue(errorReportingAcknowledgeAllParamId));
    }

    /**
     * Performs the same read as readTargetModel, but takes the model already typed, so no cast is
     * needed.
     */
    private static void readTarget(DaliGatewayExtParamMap extParamMap,
            ErrorReportingAcknowledgeAllActionSelector selector) {
        selector.setSelector(extParamMap.getTargetValue(errorReportingAcknowledgeAllParamId));
    }

    @Override
    public final void readModel(DaliGatewayExtParamMap extParamMap, ParamModel model) {
        final ErrorReportingAcknowledgeAllActionSelector selector = (ErrorReportingAcknowledgeAllActionSelector) model;
        selector.setSelector(extParamMap.getValue(errorReportingAcknowledgeAllParamId));
    }

    private static void readValue(DaliGatewayExtParamMap extParamMap,
            ErrorReportingAcknowledgeAllActionSelector selector) {
        selector.setSelector(extParamMap.getValue(errorReportingAcknowledgeAllParamId));
    }

    @Override
    public final void copyModel(ParamModel src, ParamModel dest) {
        final ErrorReportingAcknowledgeAllActionSelector selectorSrc = (ErrorReportingAcknowledgeAllActionSelector) src;
        final ErrorReportingAcknowledgeAllActionSelector selectorDest = (ErrorReportingAcknowledgeAllActionSelector) dest;
        copyFields(selectorSrc, selectorDest);
    }

    private static void copyFields(ErrorReportingAcknowledgeAllActionSelector selectorSrc,
            ErrorReportingAcknowledgeAllActionSelector selectorDest) {
        selectorDest.setSelector(selectorSrc.getSelector());
    }

    private static void writeTarget(ErrorReportingAcknowledgeAllActionSelector selector,
            DaliGatewayExtParamMap extParamMap) {
        extParamMap.setTargetValue(errorReportingAcknowledgeAllParamId, selector.getSelector());
    }
}
