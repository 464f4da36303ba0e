/*
 * Captures LightingApplications as a Jackson TypeReference subclass, keeping the full target type
 * readable at runtime.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.LightingApplications;
import com.fasterxml.jackson.core.type.TypeReference;

final class LightingAppsTypeReference extends TypeReference<LightingApplications> {
    private LightingApplicationsParam owner;

    LightingAppsTypeReference(LightingApplicationsParam ownerRef) {
    }
}
