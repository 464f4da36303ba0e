/*
 * Hands the measurement clear trigger group and a MeasurementClearTriggerGroupMapper to
 * SingleModelHolder for a given DaliGatewayExtParamMap. getTypeReference tells Jackson the model
 * type, and createModel supplies the default group of 255.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.MeasurementClearTriggerGroup;
import com.fasterxml.jackson.core.type.TypeReference;

public final class MeasurementClearTriggerParam extends SingleModelHolder {
    public MeasurementClearTriggerParam(DaliGatewayExtParamMap map) {
        super(map, new MeasurementClearTriggerGroupMapper());
    }

    private MeasurementClearTriggerParam(DaliGatewayExtParamMap map, MeasurementClearTriggerGroupMapper mapper) {
        super(map, mapper);
    }

    @Override
    public final TypeReference<MeasurementClearTriggerGroup> getTypeReference() {
        return new ClearTriggerTypeReference(this);
    }

    private static MeasurementClearTriggerGroup defaultGroup() {
        MeasurementClearTriggerGroup group = new MeasurementClearTriggerGroup();
        // Each call creates a fresh group, so returned defaults are never shared.
        group.setGroup(255);
        return group;
    }

    @Override
    final ParamModel createModel() {
        return defaultGroup();
    }
}
