/*
 * Maps a ConfigVersion model's major and minor numbers to two consecutive parameters of a
 * DaliGatewayExtParamMap and back. writeModel and clearModel touch only the target side of the
 * map. readTargetModel reads those target values back, while readModel reads the map's plain
 * values, so a model can be filled from either side. copyModel moves both numbers between two
 * models without touching any map. Every public method casts its ParamModel argument to
 * ConfigVersion, so any other model type throws ClassCastException.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.ConfigVersion;

public final class ConfigVersionParamCodec implements SingleModelMapper {

    /**
     * Major sits at this id and minor at the next one, 0x101. Every method here reads or writes
     * the pair with the same offset, and a change to one method's offset would put minor where the
     * others look for major.
     */
    private static final int versionParamId = 0x100;

    @Override
    public final void clearModel(DaliGatewayExtParamMap extParamMap) {
        extParamMap.clearTargetValue(versionParamId);
        extParamMap.clearTargetValue(versionParamId+1);
    }

    @Override
    public final void writeModel(ParamModel model, DaliGatewayExtParamMap extParamMap) {
        final ConfigVersion configVersion = (ConfigVersion) model;
        extParamMap.setTargetValue(versionParamId, configVersion.getMajor());
        extParamMap.setTargetValue(versionParamId+1, configVersion.getMinor());
    }

    @Override
    public final void readTargetModel(DaliGatewayExtParamMap extParamMap, ParamModel model) {
        final ConfigVersion configVersion = (ConfigVersion) model;
        configVersion.setMajor(extParamMap.getTargetValue(versionParamId));
        configVersion.setMinor(extParamMap.getTargetValue(versionParamId+1));
    }

    private static void readTarget(DaliGatewayExtParamMap extParamMap, ConfigVersion configVersion) {
        configVersion.setMajor(extParamMap.getTargetValue(versionParamId));
        configVersion.setMinor(extParamMap.getTargetValue(versionParamId+1));
    }

    @Override
    public final void readModel(DaliGatewayExtParamMap extParamMap, ParamModel model) {
        final ConfigVersion configVersion = (ConfigVersion) model;
        configVersion.setMajor(extParamMap.getValue(versionParamId));
        configVersion.setMinor(extParamMap.getValue(versionParamId+1));
    }

    private static void readValue(DaliGatewayExtParamMap extParamMap, ConfigVersion configVersion) {
        configVersion.setMajor(extParamMap.getValue(versionParamId));
        configVersion.setMinor(extParamMap.getValue(versionParamId+1));
    }

    @Override
    public final void copyModel(ParamModel src, ParamModel dest) {
        final ConfigVersion configVersionSrc = (ConfigVersion) src;
        final ConfigVersion configVersionDest = (ConfigVersion) dest;
        copyFields(configVersionSrc, configVersionDest);
    }

    private static void copyFields(ConfigVersion configVersionSrc, ConfigVersion configVersionDest) {
        configVersionDest.setMajor(configVersionSrc.getMajor());
        configVersionDest.setMinor(configVersionSrc.getMinor());
    }

    private static void writeTarget(ConfigVersion configVersion, DaliGatewayExtParamMap extParamMap) {
        extParamMap.setTargetValue(versionParamId, configVersion.getMajor());
        extParamMap.setTargetValue(versionParamId+1, configVersion.getMinor());
    }
}
