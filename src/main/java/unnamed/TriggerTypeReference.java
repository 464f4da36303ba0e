/*
 * Captures ErrorReportingTriggerGroup as a Jackson TypeReference subclass, keeping the full target
 * type readable at runtime.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingTriggerGroup;
import com.fasterxml.jackson.core.type.TypeReference;

final class TriggerTypeReference extends TypeReference<ErrorReportingTriggerGroup> {
    private ErrorReportingTriggerParam owner;

    TriggerTypeReference(ErrorReportingTriggerParam ownerRef) {
    }
}
