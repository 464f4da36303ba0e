/*
 * Encodes the seven front panel disable flags of a FrontPanelUiControl model as one packed integer
 * parameter of a DaliGatewayExtParamMap, and decodes them again. writeModel fills an eight-entry
 * flag array via packFlags and stores its packed form as the target value. readTargetModel and
 * readModel pass the target value or the plain value to unpackFlags, which sets the model's flags.
 * clearModel drops the target, and copyModel copies all seven flags between two models. Each
 * public method casts to FrontPanelUiControl and throws ClassCastException for any other model
 * type.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.FrontPanelUiControl;

public final class FrontPanelUiControlParamCodec implements SingleModelMapper {

    private static final int frontPanelUiControlParamId = 0x206;

    @Override
    public final void clearModel(DaliGatewayExtParamMap extParamMap) {
        extParamMap.clearTargetValue(frontPanelUiControlParamId);
    }

    @Override
    public final void writeModel(ParamModel model, DaliGatewayExtParamMap extParamMap) {
        final FrontPanelUiControl options = (FrontPanelUiControl) model;
        packFlags(options, extParamMap);
    }

    @Override
    public final void readTargetModel(DaliGatewayExtParamMap extParamMap, ParamModel model) {
        final FrontPanelUiControl options = (FrontPanelUiControl) model;
        unpackFlags(extParamMap.getTargetValue(frontPanelUiControlParamId), options);
    }

    private void readTarget(DaliGatewayExtParamMap extParamMap, FrontPanelUiControl options) {
        unpackFlags(extParamMap.getTargetValue(frontPanelUiControlParamId), options);
    }

    @Override
    public final void readModel(DaliGatewayExtParamMap extParamMap, ParamModel model) {
        final FrontPanelUiControl options = (FrontPanelUiControl) model;
        unpackFlags(extParamMap.getValue(frontPanelUiControlParamId), options);
    }

    private void readValue(DaliGatewayExtParamMap extParamMap, FrontPanelUiControl options) {
        unpackFlags(extParamMap.getValue(frontPanelUiControlParamId), options);
    }

    @Override
    public final void copyModel(ParamModel src, ParamModel dest) {
        final FrontPanelUiControl optionsSrc = (FrontPanelUiControl) src;
        final FrontPanelUiControl optionsDest = (FrontPanelUiControl) dest;
        copyFields(optionsSrc, optionsDest);
    }

    private static void copyFields(FrontPanelUiControl optionsSrc, FrontPanelUiControl optionsDest) {
        optionsDest.setLocalToggleDisabledA(optionsSrc.getLocalToggleDisabledA());
        optionsDest.setLocalToggleDisabledB(optionsSrc.getLocalToggleDisabledB());
        optionsDest.setCommissioningDisabledA(optionsSrc.getCommissioningDisabledA());
        optionsDest.setCommissioningDisabledB(optionsSrc.getCommissioningDisabledB());
        optionsDest.setCbusPriorityDisabledA(optionsSrc.getCbusPriorityDisabledA());
        optionsDest.setCbusPriorityDisabledB(optionsSrc.getCbusPriorityDisabledB());
        optionsDest.setFactoryResetDisabled(optionsSrc.getFactoryResetDisabled());
    }

    /**
     * Uses array entries 0 through 6 only, so it needs unpackInt to return at least seven entries.
     * Entry 7, always cleared by packFlags, never reaches the model, and a set bit there is
     * ignored.
     */
    private static void unpackFlags(int i, FrontPanelUiControl options) {
        boolean[] bits = BitArrayUtil.unpackInt(i);

        // Disabled flags - 0=Enable 1=disabled
        options.setLocalToggleDisabledA(bits[0]);
        options.setLocalToggleDisabledB(bits[1]);
        options.setCommissioningDisabledA(bits[2]);
        options.setCommissioningDisabledB(bits[3]);
        options.setCbusPriorityDisabledA(bits[4]);
        options.setCbusPriorityDisabledB(bits[5]);
        options.setFactoryResetDisabled(bits[6]);
    }

    private static void writeTarget(FrontPanelUiControl options, DaliGatewayExtParamMap extParamMap) {
        packFlags(options, extParamMap);
    }

    private static void packFlags(FrontPanelUiControl options, DaliGatewayExtParamMap extParamMap) {
        // The index order must match unpackFlags exactly, or flags come back under the wrong
        // setter. Example: with only LocalToggleDisabledA and FactoryResetDisabled true, the array
        // is true, five false entries, true, then the forced false entry 7.
        boolean[] bits = new boolean[8];
        // Disabled flags - 0=Enable 1=disabled
        bits[0] = options.getLocalToggleDisabledA();
        bits[1] = options.getLocalToggleDisabledB();
        bits[2] = options.getCommissioningDisabledA();
        bits[3] = options.getCommissioningDisabledB();
        bits[4] = options.getCbusPriorityDisabledA();
        bits[5] = options.getCbusPriorityDisabledB();
        bits[6] = options.getFactoryResetDisabled();

        // Bit 7 is always written as clear
        bits[7] = false;
        // The packed form of all eight entries becomes the target value. The plain value read by
        // readModel is not written here.
        extParamMap.setTargetValue(frontPanelUiControlParamId, BitArrayUtil.packInt(bits));
    }
}
