/*
 * Captures ErrorReportingEnableGroup as a Jackson TypeReference subclass, keeping the full target
 * type readable at runtime.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingEnableGroup;
import com.fasterxml.jackson.core.type.TypeReference;

final class EnableGroupTypeReference extends TypeReference<ErrorReportingEnableGroup> {
    private ErrorReportingGroupParam owner;

    EnableGroupTypeReference(ErrorReportingGroupParam ownerRef) {
    }
}
