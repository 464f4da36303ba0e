/*
 * Ties a MissingDeviceThreshold model to a DaliGatewayExtParamMap parent and an id through
 * IndexedModel, passing a MissingDeviceThresholdMapper as its mapper and supplying a
 * MissingDeviceThresholdTypeRef for Jackson. createModel supplies the default model, whose
 * threshold is 2.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.MissingDeviceThreshold;
import com.fasterxml.jackson.core.type.TypeReference;

public final class MissingDeviceThresholdParam extends IndexedModel
{
    public MissingDeviceThresholdParam(DaliGatewayExtParamMap parent, int id)
    {
        super(parent, new MissingDeviceThresholdMapper(), id);
    }

    private MissingDeviceThresholdParam(DaliGatewayExtParamMap parent, MissingDeviceThresholdMapper mapper, int id)
    {
        super(parent, mapper, id);
    }

    @Override
    public final TypeReference<MissingDeviceThreshold> getTypeReference()
    {
        return new MissingDeviceThresholdTypeRef(this);
    }

    /**
     * Builds the same default as createModel.
     */
    private static MissingDeviceThreshold createDefault()
    {
        MissingDeviceThreshold instance;
        (instance = new MissingDeviceThreshold()).setThreshold(2);
        return instance;
    }

    @Override
    final ParamModel createModel()
    {
        // A new instance on every call, so no two callers share one model.
        MissingDeviceThreshold instance;
        (instance = new MissingDeviceThreshold()).setThreshold(2);
        return instance;
    }
}
