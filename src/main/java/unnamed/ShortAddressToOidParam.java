/*
 * Ties a ShortAddressToOid model to a DaliGatewayExtParamMap parent and an id through
 * IndexedModel, passing a ShortAddressOidParam up as its mapper and supplying a
 * ShortAddressToOidTypeRef for Jackson. Its default is a bidirectional identity map over 0 through
 * 63.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.ShortAddressToOid;
import com.fasterxml.jackson.core.type.TypeReference;

import org.apache.commons.collections4.bidimap.DualHashBidiMap;

public final class ShortAddressToOidParam
        extends IndexedModel
{
    /**
     * Builds the same default as createModel.
     */
    private static ShortAddressToOid createDefault()
    {
        ShortAddressToOid instance = new ShortAddressToOid();
        DualHashBidiMap<Integer, Integer> map = new DualHashBidiMap<Integer, Integer>();
        for (int i = 0; i < 64; i++)
        {
            map.put(i, i);
        }
        instance.setMap(map);
        return instance;
    }

    public ShortAddressToOidParam(DaliGatewayExtParamMap parent, int id)
    {
        super(parent, new ShortAddressOidParam(), id);
    }

    private ShortAddressToOidParam(DaliGatewayExtParamMap parent, ShortAddressOidParam mapper, int id)
    {
        super(parent, mapper, id);
    }

    @Override
    public final TypeReference<ShortAddressToOid> getTypeReference()
    {
        return new ShortAddressToOidTypeRef(this);
    }

    @Override
    final ParamModel createModel()
    {
        ShortAddressToOid instance = new ShortAddressToOid();
        // DualHashBidiMap keeps a forward and an inverse map, so lookups work both ways; each key
        // here equals its value and all are distinct, so the loop leaves 64 pairs, e.g. 7 to 7 in
        // both directions.
        DualHashBidiMap<Integer, Integer> map = new DualHashBidiMap<Integer, Integer>();
        for (int i = 0; i < 64; i++)
        {
            map.put(i, i);
        }
        instance.setMap(map);
        return instance;
    }
}
