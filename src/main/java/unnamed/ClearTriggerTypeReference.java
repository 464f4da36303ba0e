/*
 * Captures MeasurementClearTriggerGroup as a Jackson TypeReference subclass, so the full target
 * type is readable at runtime despite erasure.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.MeasurementClearTriggerGroup;
import com.fasterxml.jackson.core.type.TypeReference;

final class ClearTriggerTypeReference extends TypeReference<MeasurementClearTriggerGroup> {
    private MeasurementClearTriggerParam owner;

    ClearTriggerTypeReference(MeasurementClearTriggerParam ownerRef) {
    }
}
