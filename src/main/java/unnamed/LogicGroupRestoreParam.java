/*
 * Hands an array of logic group restore level models and a LogicGroupRestoreLevelMapper to
 * ModelArray for a given DaliGatewayExtParamMap. createModels yields 16 entries, each a separate
 * level 0 object, and createModel one such default; getTypeReference tells Jackson the array type.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.LogicGroupRestoreLevel;
import com.fasterxml.jackson.core.type.TypeReference;

public final class LogicGroupRestoreParam extends ModelArray {
    public LogicGroupRestoreParam(DaliGatewayExtParamMap map) {
        super(map, new LogicGroupRestoreLevelMapper());
    }

    private LogicGroupRestoreParam(DaliGatewayExtParamMap map, LogicGroupRestoreLevelMapper mapper) {
        super(map, mapper);
    }

    @Override
    public final TypeReference<LogicGroupRestoreLevel[]> getTypeReference() {
        return new RestoreLevelsTypeReference(this);
    }

    private LogicGroupRestoreLevel[] clearModels() {
        LogicGroupRestoreLevel[] levels = new LogicGroupRestoreLevel[16];
        for (int i = 0; i < 16; i++) {
            // A new object per slot, so changing one level never alters another.
            levels[i] = defaultLevel();
        }
        return levels;
    }

    private static LogicGroupRestoreLevel defaultLevel() {
        LogicGroupRestoreLevel level = new LogicGroupRestoreLevel();
        level.setLevel(0);
        return level;
    }

    @Override
    final ParamModel createModel() {
        return defaultLevel();
    }

    @Override
    final ParamModel[] createModels() {
        return clearModels();
    }
}
