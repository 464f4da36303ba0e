/*
 * Ties a UsedDevices model to a DaliGatewayExtParamMap parent and an id through IndexedModel,
 * passing a LineDeviceMapper up as its mapper and supplying a UsedDevicesTypeRef for Jackson. Its
 * default includes each member from 0 through 63.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.UsedDevices;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashSet;

public final class UsedDevicesParam
        extends IndexedModel
{
    /**
     * Builds the same default as createModel.
     */
    private static UsedDevices createDefault()
    {
        UsedDevices instance;
        (instance = new UsedDevices()).setMembers(new HashSet<Integer>());
        for (int i = 0; i < 64; i++)
        {
            instance.addMember(i);
        }
        return instance;
    }

    public UsedDevicesParam(DaliGatewayExtParamMap parent, int id)
    {
        super(parent, new LineDeviceMapper(), id);
    }

    private UsedDevicesParam(DaliGatewayExtParamMap parent, LineDeviceMapper mapper, int id)
    {
        super(parent, mapper, id);
    }

    @Override
    public final TypeReference<UsedDevices> getTypeReference()
    {
        return new UsedDevicesTypeRef(this);
    }

    @Override
    final ParamModel createModel()
    {
        UsedDevices instance;
        (instance = new UsedDevices()).setMembers(new HashSet<Integer>());
        // Each call starts from its own empty HashSet and adds 0 through 63, 64 members in all, so
        // two defaults never share a set.
        for (int i = 0; i < 64; i++)
        {
            instance.addMember(i);
        }
        return instance;
    }
}
