/*
 * Captures ErrorReportingResendActionSelector as a Jackson TypeReference subclass, so the full
 * target type stays readable at runtime.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingResendActionSelector;
import com.fasterxml.jackson.core.type.TypeReference;

final class ResendTypeReference extends TypeReference<ErrorReportingResendActionSelector> {
    private ErrorReportingResendParam owner;

    ResendTypeReference(ErrorReportingResendParam ownerRef) {
    }
}
