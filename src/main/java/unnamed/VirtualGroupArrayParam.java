/*
 * Ties a 16-entry VirtualGroup array to a DaliGatewayExtParamMap parent and an id through
 * LineModelArray, passing a GroupMembersMapper up as its mapper and supplying a
 * VirtualGroupArrayTypeRef for Jackson. createModels fills every slot from createDefaultGroup,
 * which createModel also returns for a single element.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.VirtualGroup;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashSet;

public final class VirtualGroupArrayParam
        extends LineModelArray
{
    /**
     * Builds the same array as createModels.
     */
    private VirtualGroup[] createDefaults()
    {
        VirtualGroup[] xs = new VirtualGroup[16];
        for (int i = 0; i < 16; i++)
        {
            xs[i] = createDefaultGroup();
        }
        return xs;
    }

    /**
     * A default group starts with an empty member set of its own.
     */
    private static VirtualGroup createDefaultGroup()
    {
        VirtualGroup x;
        (x = new VirtualGroup()).setMembers(new HashSet<Integer>());
        return x;
    }

    public VirtualGroupArrayParam(DaliGatewayExtParamMap parent, int id)
    {
        super(parent, new GroupMembersMapper(), id);
    }

    private VirtualGroupArrayParam(DaliGatewayExtParamMap parent, GroupMembersMapper mapper, int id)
    {
        super(parent, mapper, id);
    }

    @Override
    public final TypeReference<VirtualGroup[]> getTypeReference()
    {
        return new VirtualGroupArrayTypeRef(this);
    }

    @Override
    final ParamModel createModel()
    {
        return createDefaultGroup();
    }

    @Override
    final ParamModel[] createModels()
    {
        // Sixteen distinct groups, so adding a member to one leaves the other fifteen empty.
        VirtualGroup[] xs = new VirtualGroup[16];
        for (int i = 0; i < 16; i++)
        {
            xs[i] = createDefaultGroup();
        }
        return xs;
    }
}
