/*
 * Ties a 17-entry SceneTriggerMap array to a DaliGatewayExtParamMap parent and an id through
 * LineModelArray, passing a SceneTriggerParam up as its mapper and supplying a
 * SceneTriggerMapArrayTypeRef for Jackson. createModels fills every slot from
 * createDefaultTrigger, which createModel also returns for a single element.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.SceneTriggerMap;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashMap;

public final class SceneTriggerMapArrayParam
        extends LineModelArray
{
    /**
     * Builds the same array as createModels.
     */
    private SceneTriggerMap[] createDefaults()
    {
        SceneTriggerMap[] xs = new SceneTriggerMap[17];
        for (int i = 0; i < 17; i++)
        {
            xs[i] = createDefaultTrigger();
        }
        return xs;
    }

    /**
     * A default trigger has an empty action selector map of its own and trigger group 255.
     */
    private static SceneTriggerMap createDefaultTrigger()
    {
        SceneTriggerMap x;
        (x = new SceneTriggerMap()).setActionSelector(new HashMap<>());
        x.setTriggerGroup(255);
        return x;
    }

    public SceneTriggerMapArrayParam(DaliGatewayExtParamMap parent, int id)
    {
        super(parent, new SceneTriggerParam(), id);
    }

    private SceneTriggerMapArrayParam(DaliGatewayExtParamMap parent, SceneTriggerParam mapper, int id)
    {
        super(parent, mapper, id);
    }

    @Override
    public final TypeReference<SceneTriggerMap[]> getTypeReference()
    {
        return new SceneTriggerMapArrayTypeRef(this);
    }

    @Override
    final ParamModel createModel()
    {
        return createDefaultTrigger();
    }

    @Override
    final ParamModel[] createModels()
    {
        SceneTriggerMap[] xs = new SceneTriggerMap[17];
        // Seventeen distinct defaults, so editing one slot's selector map leaves the other slots
        // unchanged.
        for (int i = 0; i < 17; i++)
        {
            xs[i] = createDefaultTrigger();
        }
        return xs;
    }
}
