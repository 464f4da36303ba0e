/*
 * Hands the error reporting mode and its ErrorReportingModeParamCodec to SingleModelHolder for a
 * given DaliGatewayExtParamMap. getTypeReference tells Jackson the model type, and createModel
 * supplies the default mode 0.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingMode;
import com.fasterxml.jackson.core.type.TypeReference;

public final class ErrorReportingModeParam extends SingleModelHolder {
    public ErrorReportingModeParam(DaliGatewayExtParamMap map) {
        super(map, new ErrorReportingModeParamCodec());
    }

    private ErrorReportingModeParam(DaliGatewayExtParamMap map, ErrorReportingModeParamCodec codec) {
        super(map, codec);
    }

    @Override
    public final TypeReference<ErrorReportingMode> getTypeReference() {
        return new ReportingModeTypeReference(this);
    }

    private static ErrorReportingMode defaultMode() {
        ErrorReportingMode mode = new ErrorReportingMode();
        // Built anew on each call, so returned defaults are never shared.
        mode.setMode(0);
        return mode;
    }

    @Override
    final ParamModel createModel() {
        return defaultMode();
    }
}
