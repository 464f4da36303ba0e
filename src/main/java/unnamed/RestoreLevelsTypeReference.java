/*
 * Captures the LogicGroupRestoreLevel array type as a Jackson TypeReference subclass, keeping its
 * full type readable at runtime.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.LogicGroupRestoreLevel;
import com.fasterxml.jackson.core.type.TypeReference;

final class RestoreLevelsTypeReference extends TypeReference<LogicGroupRestoreLevel[]> {
    private LogicGroupRestoreParam owner;

    RestoreLevelsTypeReference(LogicGroupRestoreParam ownerRef) {
    }
}
