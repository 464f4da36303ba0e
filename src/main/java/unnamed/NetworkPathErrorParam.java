/*
 * Ties one NetworkPathErrorReportAndMeasurements model to a DaliGatewayExtParamMap parent through
 * SingleModelHolder, passing a NetworkPathErrorReportAndMeasurementsMapper as its mapper and
 * supplying a NetworkPathErrorTypeRef for Jackson. The default model has a six-entry path with
 * every entry 255.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.NetworkPathErrorReportAndMeasurements;
import com.fasterxml.jackson.core.type.TypeReference;

public final class NetworkPathErrorParam
        extends SingleModelHolder
{
    /**
     * Builds the same default as createModel.
     */
    private static NetworkPathErrorReportAndMeasurements createDefault()
    {
        NetworkPathErrorReportAndMeasurements instance;
        (instance = new NetworkPathErrorReportAndMeasurements()).setPath(new int[]{255, 255, 255, 255, 255, 255});
        return instance;
    }

    public NetworkPathErrorParam(DaliGatewayExtParamMap parent)
    {
        super(parent, new NetworkPathErrorReportAndMeasurementsMapper());
    }

    private NetworkPathErrorParam(DaliGatewayExtParamMap parent, NetworkPathErrorReportAndMeasurementsMapper mapper)
    {
        super(parent, mapper);
    }

    @Override
    public final TypeReference<NetworkPathErrorReportAndMeasurements> getTypeReference()
    {
        return new NetworkPathErrorTypeRef(this);
    }

    @Override
    final ParamModel createModel()
    {
        // Each call allocates a new path array, so editing one model's path never changes
        // another's.
        NetworkPathErrorReportAndMeasurements instance;
        (instance = new NetworkPathErrorReportAndMeasurements()).setPath(new int[]{255, 255, 255, 255, 255, 255});
        return instance;
    }
}
