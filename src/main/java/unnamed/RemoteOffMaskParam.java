/*
 * Ties a RemoteOffMask model to a DaliGatewayExtParamMap parent and an id through IndexedModel,
 * passing a RemoteOffMaskCodec up and supplying a RemoteOffMaskTypeRef for Jackson. Its default
 * mask includes each member from 0 through 63.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.RemoteOffMask;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashSet;

public final class RemoteOffMaskParam
        extends IndexedModel
{
    /**
     * Builds the same default as createModel.
     */
    private static RemoteOffMask createDefault()
    {
        RemoteOffMask instance;
        (instance = new RemoteOffMask()).setMembers(new HashSet<Integer>());
        for (int i = 0; i < 64; i++)
        {
            instance.addMember(i);
        }
        return instance;
    }

    public RemoteOffMaskParam(DaliGatewayExtParamMap parent, int id)
    {
        super(parent, new RemoteOffMaskCodec(), id);
    }

    private RemoteOffMaskParam(DaliGatewayExtParamMap parent, RemoteOffMaskCodec codec, int id)
    {
        super(parent, codec, id);
    }

    @Override
    public final TypeReference<RemoteOffMask> getTypeReference()
    {
        return new RemoteOffMaskTypeRef(this);
    }

    @Override
    final ParamModel createModel()
    {
        RemoteOffMask instance;
        (instance = new RemoteOffMask()).setMembers(new HashSet<Integer>());
        // A new empty HashSet is installed before the loop, then addMember is called for 0 through
        // 63, 64 calls in all, so two defaults never share a set.
        for (int i = 0; i < 64; i++)
        {
            instance.addMember(i);
        }
        return instance;
    }
}
