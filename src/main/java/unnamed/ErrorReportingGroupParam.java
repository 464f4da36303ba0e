/*
 * Hands the error reporting enable group and its ErrorReportingEnableGroupParamCodec to
 * SingleModelHolder for a given DaliGatewayExtParamMap. getTypeReference tells Jackson the model
 * type, and createModel supplies a default group of 255.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingEnableGroup;
import com.fasterxml.jackson.core.type.TypeReference;

public final class ErrorReportingGroupParam extends SingleModelHolder {
    public ErrorReportingGroupParam(DaliGatewayExtParamMap map) {
        super(map, new ErrorReportingEnableGroupParamCodec());
    }

    private ErrorReportingGroupParam(DaliGatewayExtParamMap map, ErrorReportingEnableGroupParamCodec codec) {
        super(map, codec);
    }

    @Override
    public final TypeReference<ErrorReportingEnableGroup> getTypeReference() {
        return new EnableGroupTypeReference(this);
    }

    private static ErrorReportingEnableGroup defaultGroup() {
        ErrorReportingEnableGroup group = new ErrorReportingEnableGroup();
        // Each call creates a fresh group, so returned defaults are never shared.
        group.setGroup(255);
        return group;
    }

    @Override
    final ParamModel createModel() {
        return defaultGroup();
    }
}
