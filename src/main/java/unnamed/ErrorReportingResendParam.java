/*
 * Hands the error reporting resend action selector and its
 * ErrorReportingResendActionSelectorParamCodec to SingleModelHolder for a given
 * DaliGatewayExtParamMap. getTypeReference tells Jackson the model type, and createModel supplies
 * the default selector of 255.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingResendActionSelector;
import com.fasterxml.jackson.core.type.TypeReference;

public final class ErrorReportingResendParam extends SingleModelHolder {
    public ErrorReportingResendParam(DaliGatewayExtParamMap map) {
        super(map, new ErrorReportingResendActionSelectorParamCodec());
    }

    private ErrorReportingResendParam(DaliGatewayExtParamMap map, ErrorReportingResendActionSelectorParamCodec codec) {
        super(map, codec);
    }

    @Override
    public final TypeReference<ErrorReportingResendActionSelector> getTypeReference() {
        return new ResendTypeReference(this);
    }

    private static ErrorReportingResendActionSelector defaultSelector() {
        ErrorReportingResendActionSelector selector = new ErrorReportingResendActionSelector();
        // Each call creates a fresh selector, so callers can change it without affecting later
        // defaults.
        selector.setSelector(255);
        return selector;
    }

    @Override
    final ParamModel createModel() {
        return defaultSelector();
    }
}
