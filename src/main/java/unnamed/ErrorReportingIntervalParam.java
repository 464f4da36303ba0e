/*
 * Hands the error reporting regular report interval and its
 * ErrorReportingRegularReportIntervalParamCodec to SingleModelHolder for a given
 * DaliGatewayExtParamMap. getTypeReference tells Jackson the model type, and createModel supplies
 * the default interval of 2.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingRegularReportInterval;
import com.fasterxml.jackson.core.type.TypeReference;

public final class ErrorReportingIntervalParam extends SingleModelHolder {
    public ErrorReportingIntervalParam(DaliGatewayExtParamMap map) {
        super(map, new ErrorReportingRegularReportIntervalParamCodec());
    }

    private ErrorReportingIntervalParam(DaliGatewayExtParamMap map, ErrorReportingRegularReportIntervalParamCodec codec) {
        super(map, codec);
    }

    @Override
    public final TypeReference<ErrorReportingRegularReportInterval> getTypeReference() {
        return new IntervalTypeReference(this);
    }

    private static ErrorReportingRegularReportInterval defaultInterval() {
        ErrorReportingRegularReportInterval interval = new ErrorReportingRegularReportInterval();
        // Each call creates a fresh interval object, so returned defaults are never shared.
        interval.setInterval(2);
        return interval;
    }

    @Override
    final ParamModel createModel() {
        return defaultInterval();
    }
}
