/*
 * Captures the LogicGroup array type as a Jackson TypeReference subclass, so its full type is
 * readable at runtime.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.LogicGroup;
import com.fasterxml.jackson.core.type.TypeReference;

final class GroupsTypeReference extends TypeReference<LogicGroup[]> {
    private LogicGroupParam owner;

    GroupsTypeReference(LogicGroupParam ownerRef) {
    }
}
