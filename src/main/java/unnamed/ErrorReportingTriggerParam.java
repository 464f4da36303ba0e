/*
 * Hands the error reporting trigger group and its ErrorReportingTriggerGroupParamCodec to
 * SingleModelHolder for a given DaliGatewayExtParamMap. getTypeReference tells Jackson the model
 * type, and createModel supplies the default group of 255.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingTriggerGroup;
import com.fasterxml.jackson.core.type.TypeReference;

public final class ErrorReportingTriggerParam extends SingleModelHolder {
    public ErrorReportingTriggerParam(DaliGatewayExtParamMap map) {
        super(map, new ErrorReportingTriggerGroupParamCodec());
    }

    private ErrorReportingTriggerParam(DaliGatewayExtParamMap map, ErrorReportingTriggerGroupParamCodec codec) {
        super(map, codec);
    }

    @Override
    public final TypeReference<ErrorReportingTriggerGroup> getTypeReference() {
        return new TriggerTypeReference(this);
    }

    private static ErrorReportingTriggerGroup defaultGroup() {
        ErrorReportingTriggerGroup group = new ErrorReportingTriggerGroup();
        // Each call creates a fresh group, so returned defaults are never shared.
        group.setGroup(255);
        return group;
    }

    @Override
    final ParamModel createModel() {
        return defaultGroup();
    }
}
