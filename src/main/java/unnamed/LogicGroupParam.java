/*
 * Hands an array of logic group models and a LogicGroupMapper to ModelArray for a given
 * DaliGatewayExtParamMap. createModels yields 16 entries, each a separate default group, and
 * createModel one such default; getTypeReference tells Jackson the array type.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.LogicGroup;
import com.fasterxml.jackson.core.type.TypeReference;

public final class LogicGroupParam extends ModelArray {
    private LogicGroup[] clearModels() {
        LogicGroup[] groups = new LogicGroup[16];
        for (int i = 0; i < 16; i++) {
            // A new object per slot, so changing one group never alters another.
            groups[i] = defaultGroup();
        }
        return groups;
    }

    private static LogicGroup defaultGroup() {
        LogicGroup group = new LogicGroup();
        // Defaults: application index 0, group address 255, and restoring to the previous level
        // enabled.
        group.setApplicationIndex(0);
        group.setGroupAddress(255);
        group.setRestoreToPreviousLevel(true);
        return group;
    }

    public LogicGroupParam(DaliGatewayExtParamMap map) {
        super(map, new LogicGroupMapper());
    }

    private LogicGroupParam(DaliGatewayExtParamMap map, LogicGroupMapper mapper) {
        super(map, mapper);
    }

    @Override
    public final TypeReference<LogicGroup[]> getTypeReference() {
        return new GroupsTypeReference(this);
    }

    @Override
    final ParamModel createModel() {
        return defaultGroup();
    }

    @Override
    final ParamModel[] createModels() {
        return clearModels();
    }
}
