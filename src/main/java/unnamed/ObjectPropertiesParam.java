/*
 * Ties a 97-entry ObjectProperties array to a DaliGatewayExtParamMap parent and an id through
 * LineModelArray, passing a GroupPropertyCodec up and supplying an ObjectPropertiesArrayTypeRef
 * for Jackson. createModels fills every slot from createDefaultProperties, which is also what
 * createModel returns for a single element, so whole-array and single-element defaults agree.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.ObjectProperties;
import com.fasterxml.jackson.core.type.TypeReference;

public final class ObjectPropertiesParam
        extends LineModelArray
{
    /**
     * Builds the same array as createModels.
     */
    private ObjectProperties[] createDefaults()
    {
        ObjectProperties[] xs = new ObjectProperties[97];
        for (int i = 0; i < 97; i++)
        {
            xs[i] = createDefaultProperties();
        }
        return xs;
    }

    /**
     * Sets the default field values one by one; the primary, secondary and tertiary group
     * addresses all start at 255, and a new object is returned per call.
     */
    private static ObjectProperties createDefaultProperties()
    {
        ObjectProperties x;
        (x = new ObjectProperties()).setGroupAddress(255);
        x.setWarnBeforeOffLevel(1);
        x.setLogicAssignmentBitmask16(0);
        x.setApplicationIndex(0);
        x.setDisableDaliToCbus(false);
        x.setMinLogic(true);
        x.setWarnBeforeOffTime(0);
        x.setColourZone(15);
        x.setColourType(3);
        x.setFadeInstantOff(0);
        x.setFadeInstantMax(0);
        x.setFadeInstantLvl(4);
        x.setSecondaryGroupAddress(255);
        x.setTertiaryGroupAddress(255);
        return x;
    }

    public ObjectPropertiesParam(DaliGatewayExtParamMap parent, int id)
    {
        super(parent, new GroupPropertyCodec(), id);
    }

    private ObjectPropertiesParam(DaliGatewayExtParamMap parent, GroupPropertyCodec codec, int id)
    {
        super(parent, codec, id);
    }

    @Override
    public final TypeReference<ObjectProperties[]> getTypeReference()
    {
        return new ObjectPropertiesArrayTypeRef(this);
    }

    @Override
    final ParamModel createModel()
    {
        return createDefaultProperties();
    }

    @Override
    final ParamModel[] createModels()
    {
        // Each slot gets its own instance, so changing element 0 leaves element 1 untouched; the
        // length 97 matches createDefaults.
        ObjectProperties[] xs = new ObjectProperties[97];
        for (int i = 0; i < 97; i++)
        {
            xs[i] = createDefaultProperties();
        }
        return xs;
    }
}
