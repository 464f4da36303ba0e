/*
 * Ties a StatusUpdatingInterval model to a DaliGatewayExtParamMap parent and an id through
 * IndexedModel, passing a StatusUpdatingIntervalParam up as its mapper and supplying a
 * StatusUpdatingIntervalTypeRef for Jackson. Its default interval is 10.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.StatusUpdatingInterval;
import com.fasterxml.jackson.core.type.TypeReference;

public final class StatusUpdatingIntervalParam2
        extends IndexedModel
{
    public StatusUpdatingIntervalParam2(DaliGatewayExtParamMap parent, int id)
    {
        super(parent, new StatusUpdatingIntervalParam(), id);
    }

    private StatusUpdatingIntervalParam2(DaliGatewayExtParamMap parent, StatusUpdatingIntervalParam mapper, int id)
    {
        super(parent, mapper, id);
    }

    @Override
    public final TypeReference<StatusUpdatingInterval> getTypeReference()
    {
        return new StatusUpdatingIntervalTypeRef(this);
    }

    /**
     * Builds the same default as createModel.
     */
    private static StatusUpdatingInterval createDefault()
    {
        StatusUpdatingInterval instance;
        (instance = new StatusUpdatingInterval()).setInterval(10);
        return instance;
    }

    @Override
    final ParamModel createModel()
    {
        // A new instance on every call, so no two callers share one model.
        StatusUpdatingInterval instance;
        (instance = new StatusUpdatingInterval()).setInterval(10);
        return instance;
    }
}
