/*
 * Captures FrontPanelUiControl as a Jackson TypeReference subclass, keeping the full target type
 * readable at runtime.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.FrontPanelUiControl;
import com.fasterxml.jackson.core.type.TypeReference;

final class FrontPanelTypeReference extends TypeReference<FrontPanelUiControl> {
    private FrontPanelUiParam owner;

    FrontPanelTypeReference(FrontPanelUiParam ownerRef) {
    }
}
