/*
 * Holds a single MeasurementRequestTriggerGroup model on top of SingleModelHolder. The public
 * constructor hands the superclass the parameter map and a fresh
 * MeasurementRequestTriggerGroupMapper. createModel supplies the starting model, whose group is
 * set to 0xff.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.MeasurementRequestTriggerGroup;
import com.fasterxml.jackson.core.type.TypeReference;

public final class MeasurementTriggerGroupParam
        extends SingleModelHolder {

    public MeasurementTriggerGroupParam(DaliGatewayExtParamMap paramMap) {
        super(paramMap, new MeasurementRequestTriggerGroupMapper());
    }

    private MeasurementTriggerGroupParam(
            DaliGatewayExtParamMap paramMap,
            MeasurementRequestTriggerGroupMapper modelMapper) {
        super(paramMap, modelMapper);
    }

    @Override
    public final TypeReference<MeasurementRequestTriggerGroup> getTypeReference() {
        // A new reference object is built on each call, and its subclass fixes the generic type to
        // MeasurementRequestTriggerGroup.
        return new MeasurementTriggerGroupTypeRef(this);
    }

    @Override
    final ParamModel createModel() {
        MeasurementRequestTriggerGroup model = new MeasurementRequestTriggerGroup();
        model.setGroup(0xff);
        return model;
    }

    private static MeasurementRequestTriggerGroup createDefaultGroup() {
        MeasurementRequestTriggerGroup group = new MeasurementRequestTriggerGroup();
        group.setGroup(0xff);
        return group;
    }
}
