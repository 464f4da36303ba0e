/*
 * Captures the LampRunningTime array type as a Jackson TypeReference subclass, keeping its full
 * type readable at runtime.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.LampRunningTime;
import com.fasterxml.jackson.core.type.TypeReference;

final class LampTimesTypeReference extends TypeReference<LampRunningTime[]> {
    private LampRunningTimeParam owner;

    LampTimesTypeReference(LampRunningTimeParam ownerRef) {
    }
}
