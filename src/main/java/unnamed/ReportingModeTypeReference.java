/*
 * Captures ErrorReportingMode as a Jackson TypeReference subclass, keeping the full target type
 * readable at runtime.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingMode;
import com.fasterxml.jackson.core.type.TypeReference;

final class ReportingModeTypeReference extends TypeReference<ErrorReportingMode> {
    private ErrorReportingModeParam owner;

    ReportingModeTypeReference(ErrorReportingModeParam ownerRef) {
    }
}
