/*
 * Hands the error reporting acknowledge-all action selector and its
 * ErrorReportingAcknowledgeAllParamCodec to SingleModelHolder for a given DaliGatewayExtParamMap.
 * getTypeReference tells Jackson the model type, and createModel supplies the default selector of
 * 255.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingAcknowledgeAllActionSelector;
import com.fasterxml.jackson.core.type.TypeReference;

public final class ErrorReportingAckAllParam extends SingleModelHolder {
    public ErrorReportingAckAllParam(DaliGatewayExtParamMap map) {
        super(map, new ErrorReportingAcknowledgeAllParamCodec());
    }

    private ErrorReportingAckAllParam(DaliGatewayExtParamMap map, ErrorReportingAcknowledgeAllParamCodec codec) {
        super(map, codec);
    }

    @Override
    public final TypeReference<ErrorReportingAcknowledgeAllActionSelector> getTypeReference() {
        // A new reference object on each call; it carries the selector type for Jackson.
        return new AckAllTypeReference(this);
    }

    private static ErrorReportingAcknowledgeAllActionSelector defaultSelector() {
        ErrorReportingAcknowledgeAllActionSelector selector = new ErrorReportingAcknowledgeAllActionSelector();
        // Built anew on each call, so a caller can change the returned default without affecting
        // later ones.
        selector.setSelector(255);
        return selector;
    }

    @Override
    final ParamModel createModel() {
        return defaultSelector();
    }
}
