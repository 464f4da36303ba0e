/*
 * Captures ErrorReportingAcknowledgeAllActionSelector as a Jackson TypeReference subclass, so the
 * full target type is readable at runtime.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingAcknowledgeAllActionSelector;
import com.fasterxml.jackson.core.type.TypeReference;

final class AckAllTypeReference extends TypeReference<ErrorReportingAcknowledgeAllActionSelector> {
    private ErrorReportingAckAllParam owner;

    AckAllTypeReference(ErrorReportingAckAllParam ownerRef) {
    }
}
