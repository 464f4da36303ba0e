/*
 * Hands an array of lamp running time models, chosen by index, and a LampRunningTimeMapper to
 * LineModelArray for a given DaliGatewayExtParamMap. getTypeReference tells Jackson the array
 * type, createModels yields a blank 64-slot array, and createModel a single entry with time 0.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.LampRunningTime;
import com.fasterxml.jackson.core.type.TypeReference;

public final class LampRunningTimeParam extends LineModelArray {
    public LampRunningTimeParam(DaliGatewayExtParamMap map, int index) {
        super(map, new LampRunningTimeMapper(), index);
    }

    private LampRunningTimeParam(DaliGatewayExtParamMap map, LampRunningTimeMapper mapper, int index) {
        super(map, mapper, index);
    }

    @Override
    public final TypeReference<LampRunningTime[]> getTypeReference() {
        return new LampTimesTypeReference(this);
    }

    private static LampRunningTime[] clearModels() {
        // All 64 slots stay null, so the returned array carries no entries, unlike the filled
        // defaults of the logic group classes.
        LampRunningTime[] times = new LampRunningTime[64];
        for (int i = 0; i < 64; i++) {
            times[i] = null;
        }
        return times;
    }

    private static LampRunningTime defaultTime() {
        // Built anew on each call, so returned defaults are never shared.
        LampRunningTime time = new LampRunningTime();
        time.setTime(0);
        return time;
    }

    @Override
    final ParamModel createModel() {
        return defaultTime();
    }

    @Override
    final ParamModel[] createModels() {
        return clearModels();
    }
}
