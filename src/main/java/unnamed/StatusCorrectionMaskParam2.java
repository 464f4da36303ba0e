/*
 * Ties a StatusCorrectionMask model to a DaliGatewayExtParamMap parent and an id through
 * IndexedModel, passing a StatusCorrectionMaskParam up as its mapper and supplying a
 * StatusCorrectionMaskTypeRef for Jackson. Its default mask includes each member from 0 through
 * 63.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.StatusCorrectionMask;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.HashSet;

public final class StatusCorrectionMaskParam2
        extends IndexedModel
{
    /**
     * Builds the same default as createModel.
     */
    private static StatusCorrectionMask createDefault()
    {
        StatusCorrectionMask instance;
        (instance = new StatusCorrectionMask()).setMembers(new HashSet<Integer>());
        for (int i = 0; i < 64; i++)
        {
            instance.addMember(i);
        }
        return instance;
    }

    public StatusCorrectionMaskParam2(DaliGatewayExtParamMap parent, int id)
    {
        super(parent, new StatusCorrectionMaskParam(), id);
    }

    private StatusCorrectionMaskParam2(DaliGatewayExtParamMap parent, StatusCorrectionMaskParam mapper, int id)
    {
        super(parent, mapper, id);
    }

    @Override
    public final TypeReference<StatusCorrectionMask> getTypeReference()
    {
        return new StatusCorrectionMaskTypeRef(this);
    }

    @Override
    final ParamModel createModel()
    {
        StatusCorrectionMask instance;
        (instance = new StatusCorrectionMask()).setMembers(new HashSet<Integer>());
        // Each call starts from its own empty HashSet before adding 0 through 63, 64 members in
        // all, so two defaults never share a set.
        for (int i = 0; i < 64; i++)
        {
            instance.addMember(i);
        }
        return instance;
    }
}
