/*
 * Captures ErrorReportingRegularReportInterval as a Jackson TypeReference subclass, so the full
 * target type stays readable at runtime.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.ErrorReportingRegularReportInterval;
import com.fasterxml.jackson.core.type.TypeReference;

final class IntervalTypeReference extends TypeReference<ErrorReportingRegularReportInterval> {
    private ErrorReportingIntervalParam owner;

    IntervalTypeReference(ErrorReportingIntervalParam ownerRef) {
    }
}
