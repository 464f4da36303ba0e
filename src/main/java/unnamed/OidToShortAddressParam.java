/*
 * Ties an OidToShortAddress model to a DaliGatewayExtParamMap parent and an id through
 * IndexedModel, passing an OidMapCodec up and supplying an OidToShortAddressTypeRef for Jackson.
 * Its default map is a 64-entry identity table.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.OidToShortAddress;
import com.fasterxml.jackson.core.type.TypeReference;

public final class OidToShortAddressParam
        extends IndexedModel
{
    /**
     * Builds the same default as createModel.
     */
    private static OidToShortAddress createDefault()
    {
        OidToShortAddress instance = new OidToShortAddress();
        int[] xs = new int[64];
        for (int i = 0; i < 64; i++)
        {
            xs[i] = i;
        }
        instance.setMap(xs);
        return instance;
    }

    public OidToShortAddressParam(DaliGatewayExtParamMap parent, int id)
    {
        super(parent, new OidMapCodec(), id);
    }

    private OidToShortAddressParam(DaliGatewayExtParamMap parent, OidMapCodec codec, int id)
    {
        super(parent, codec, id);
    }

    @Override
    public final TypeReference<OidToShortAddress> getTypeReference()
    {
        return new OidToShortAddressTypeRef(this);
    }

    @Override
    final ParamModel createModel()
    {
        OidToShortAddress instance = new OidToShortAddress();
        // Identity fill: entry i holds i, so index 5 maps to 5 and the last index, 63, maps to 63;
        // a new array is made on every call.
        int[] xs = new int[64];
        for (int i = 0; i < 64; i++)
        {
            xs[i] = i;
        }
        instance.setMap(xs);
        return instance;
    }
}
