/*
 * Jackson type reference that captures MeasurementRequestTriggerGroup as its generic type;
 * MeasurementTriggerGroupParam.getTypeReference creates one on each call.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.MeasurementRequestTriggerGroup;
import com.fasterxml.jackson.core.type.TypeReference;

final class MeasurementTriggerGroupTypeRef
        extends TypeReference<MeasurementRequestTriggerGroup> {
    private MeasurementTriggerGroupParam owner;

    MeasurementTriggerGroupTypeRef(MeasurementTriggerGroupParam owner) {
    }
}
