/*
 * Ties a RemoteOnMask model to a DaliGatewayExtParamMap parent and an id through IndexedModel,
 * passing a RemoteOnMaskParam up as its mapper and supplying a RemoteOnMaskTypeRef for Jackson.
 * Its default mask includes each member from 0 through 63.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.RemoteOnMask;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashSet;

public final class RemoteOnMaskParam2
        extends IndexedModel
{
    /**
     * Builds the same default as createModel.
     */
    private static RemoteOnMask createDefault()
    {
        RemoteOnMask instance;
        (instance = new RemoteOnMask()).setMembers(new HashSet<Integer>());
        for (int i = 0; i < 64; i++)
        {
            instance.addMember(i);
        }
        return instance;
    }

    public RemoteOnMaskParam2(DaliGatewayExtParamMap parent, int id)
    {
        super(parent, new RemoteOnMaskParam(), id);
    }

    private RemoteOnMaskParam2(DaliGatewayExtParamMap parent, RemoteOnMaskParam mapper, int id)
    {
        super(parent, mapper, id);
    }

    @Override
    public final TypeReference<RemoteOnMask> getTypeReference()
    {
        return new RemoteOnMaskTypeRef(this);
    }

    @Override
    final ParamModel createModel()
    {
        RemoteOnMask instance;
        (instance = new RemoteOnMask()).setMembers(new HashSet<Integer>());
        // Each call starts from its own empty HashSet and adds 0 through 63, 64 members in all, so
        // two defaults never share a set.
        for (int i = 0; i < 64; i++)
        {
            instance.addMember(i);
        }
        return instance;
    }
}
