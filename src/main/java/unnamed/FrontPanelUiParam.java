/*
 * Hands the front panel UI control settings and their FrontPanelUiControlParamCodec to
 * SingleModelHolder for a given DaliGatewayExtParamMap. getTypeReference tells Jackson the model
 * type, and createModel supplies the default control.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.FrontPanelUiControl;
import com.fasterxml.jackson.core.type.TypeReference;

public final class FrontPanelUiParam extends SingleModelHolder {
    public FrontPanelUiParam(DaliGatewayExtParamMap map) {
        super(map, new FrontPanelUiControlParamCodec());
    }

    private FrontPanelUiParam(DaliGatewayExtParamMap map, FrontPanelUiControlParamCodec codec) {
        super(map, codec);
    }

    @Override
    public final TypeReference<FrontPanelUiControl> getTypeReference() {
        return new FrontPanelTypeReference(this);
    }

    private static FrontPanelUiControl defaultControl() {
        // The default sets all seven disable flags to false: local toggle A and B, commissioning A
        // and B, C-Bus priority A and B, and factory reset; a new object is built on every call.
        FrontPanelUiControl control = new FrontPanelUiControl();
        control.setLocalToggleDisabledA(false);
        control.setLocalToggleDisabledB(false);
        control.setCommissioningDisabledA(false);
        control.setCommissioningDisabledB(false);
        control.setCbusPriorityDisabledA(false);
        control.setCbusPriorityDisabledB(false);
        control.setFactoryResetDisabled(false);
        return control;
    }

    @Override
    final ParamModel createModel() {
        return defaultControl();
    }
}
