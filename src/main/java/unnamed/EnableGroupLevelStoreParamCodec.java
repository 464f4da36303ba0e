/*
 * Encodes the five boolean flags of an EnableGroupLevelStoreOptions model as one packed integer
 * parameter of a DaliGatewayExtParamMap, and decodes them again. writeModel builds an eight-entry
 * flag array through packFlags and stores its packed form as the target value. readTargetModel and
 * readModel unpack the target value or the plain value, respectively, through unpackFlags into the
 * model. clearModel drops the target, and copyModel copies the five flags directly between two
 * models. Each public method casts to EnableGroupLevelStoreOptions and throws ClassCastException
 * for any other model type.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.EnableGroupLevelStoreOptions;

public final class EnableGroupLevelStoreParamCodec implements SingleModelMapper {

    private static final int enableGroupLevelStoreParamId = 0x209;

    @Override
    public final void clearModel(DaliGatewayExtParamMap extParamMap) {
        extParamMap.clearTargetValue(enableGroupLevelStoreParamId);
    }

    @Override
    public final void writeModel(ParamModel model, DaliGatewayExtParamMap extParamMap) {
        final EnableGroupLevelStoreOptions options = (EnableGroupLevelStoreOptions) model;
        packFlags(options, extParamMap);
    }

    @Override
    public final void readTargetModel(DaliGatewayExtParamMap extParamMap, ParamModel model) {
        final EnableGroupLevelStoreOptions options = (EnableGroupLevelStoreOptions) model;
        unpackFlags(extParamMap.getTargetValue(enableGroupLevelStoreParamId), options);
    }

    private void readTarget(DaliGatewayExtParamMap extParamMap, EnableGroupLevelStoreOptions options) {
        unpackFlags(extParamMap.getTargetValue(enableGroupLevelStoreParamId), options);
    }

    @Override
    public final void readModel(DaliGatewayExtParamMap extParamMap, ParamModel model) {
        final EnableGroupLevelStoreOptions options = (EnableGroupLevelStoreOptions) model;
        unpackFlags(extParamMap.getValue(enableGroupLevelStoreParamId), options);
    }

    private void readValue(DaliGatewayExtParamMap extParamMap, EnableGroupLevelStoreOptions options) {
        unpackFlags(extParamMap.getValue(enableGroupLevelStoreParamId), options);
    }

    @Override
    public final void copyModel(ParamModel src, ParamModel dest) {
        final EnableGroupLevelStoreOptions optionsSrc = (EnableGroupLevelStoreOptions) src;
        final EnableGroupLevelStoreOptions optionsDest = (EnableGroupLevelStoreOptions) dest;
        copyFields(optionsSrc, optionsDest);
    }

    private static void copyFields(EnableGroupLevelStoreOptions optionsSrc, EnableGroupLevelStoreOptions optionsDest) {
        optionsDest.setWboEnableA(optionsSrc.getWboEnableA());
        optionsDest.setWboEnableB(optionsSrc.getWboEnableB());
        optionsDest.setErrorReportingEnable(optionsSrc.getErrorReportingEnable());
        optionsDest.setColourModeA(optionsSrc.getColourModeA());
        optionsDest.setColourModeB(optionsSrc.getColourModeB());
    }

    /**
     * Reads array entries 0 through 4 only, so it needs unpackInt to return at least five entries.
     * Any higher entries in the stored value, including the three that packFlags always sets, are
     * ignored and never reach the model.
     */
    private static void unpackFlags(int i, EnableGroupLevelStoreOptions options) {
        boolean[] bits = BitArrayUtil.unpackInt(i);

        options.setWboEnableA(bits[0]);
        options.setWboEnableB(bits[1]);
        options.setErrorReportingEnable(bits[2]);
        options.setColourModeA(bits[3]);
        options.setColourModeB(bits[4]);
    }

    private static void writeTarget(EnableGroupLevelStoreOptions options, DaliGatewayExtParamMap extParamMap) {
        packFlags(options, extParamMap);
    }

    private static void packFlags(EnableGroupLevelStoreOptions options, DaliGatewayExtParamMap extParamMap) {
        // The array index is the position handed to BitArrayUtil.packInt and must match
        // unpackFlags. Example: with only WboEnableA and ColourModeB true, the array is true,
        // false, false, false, true, followed by three forced true entries.
        boolean[] bits = new boolean[8];
        bits[0] = options.getWboEnableA();
        bits[1] = options.getWboEnableB();
        bits[2] = options.getErrorReportingEnable();
        bits[3] = options.getColourModeA();
        bits[4] = options.getColourModeB();

        // Bits 5-7 are always written as set
        bits[5] = true;
        bits[6] = true;
        bits[7] = true;

        extParamMap.setTargetValue(enableGroupLevelStoreParamId, BitArrayUtil.packInt(bits));
    }
}
