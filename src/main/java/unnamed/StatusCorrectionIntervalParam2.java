/*
 * Ties a StatusCorrectionInterval model to a DaliGatewayExtParamMap parent and an id through
 * IndexedModel, passing a StatusCorrectionIntervalParam up as its mapper and supplying a
 * StatusCorrectionIntervalTypeRef for Jackson. Its default interval is 0.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.StatusCorrectionInterval;
import com.fasterxml.jackson.core.type.TypeReference;

public final class StatusCorrectionIntervalParam2
    extends IndexedModel
{
    public StatusCorrectionIntervalParam2(DaliGatewayExtParamMap parent, int id)
    {
        super(parent, new StatusCorrectionIntervalParam(), id);
    }

    private StatusCorrectionIntervalParam2(DaliGatewayExtParamMap parent, StatusCorrectionIntervalParam mapper, int id)
    {
        super(parent, mapper, id);
    }

    @Override
    public final TypeReference<StatusCorrectionInterval> getTypeReference()
    {
        return new StatusCorrectionIntervalTypeRef(this);
    }

    /**
     * Builds the same default as createModel.
     */
    private static StatusCorrectionInterval createDefault()
    {
        StatusCorrectionInterval instance;
        (instance = new StatusCorrectionInterval()).setInterval(0);
        return instance;
    }

    @Override
    final ParamModel createModel()
    {
        // A new instance on every call, so no two callers share one model.
        StatusCorrectionInterval instance;
        (instance = new StatusCorrectionInterval()).setInterval(0);
        return instance;
    }
}
