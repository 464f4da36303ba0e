/*
 * Maps the network path error report and measurements model onto six consecutive parameters,
 * 0x027E to 0x0283, held in the model as an int array. Writes store the array as target values and
 * clearModel resets that range. readModel and readTargetModel replace the model's path with the
 * array the map returns for current or target values. copyModel hands the copy a cloned array.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.NetworkPathErrorReportAndMeasurements;

/**
 * Parameter access for {@link NetworkPathErrorReportAndMeasurements} models.
 */
public final class NetworkPathErrorReportAndMeasurementsMapper
    implements SingleModelMapper<NetworkPathErrorReportAndMeasurements>
{
    private static final int baseAddress = 0x027E;
    /**
     * Number of values in the path; every read, write and reset covers this many ids.
     */
    private static final int pathLength = 6;

    private static void copyPath(final NetworkPathErrorReportAndMeasurements source,
        final NetworkPathErrorReportAndMeasurements copy)
    {
        copy.setPath(source.getPath().clone());
    }

    private static void readPath(final DaliGatewayExtParamMap map, final NetworkPathErrorReportAndMeasurements model)
    {
        model.setPath(map.getValues(baseAddress, pathLength));
    }

    private static void readTargetPath(final DaliGatewayExtParamMap map, final NetworkPathErrorReportAndMeasurements model)
    {
        model.setPath(map.getTargetValues(baseAddress, pathLength));
    }

    private static void writeTargetPath(final NetworkPathErrorReportAndMeasurements source,
        final DaliGatewayExtParamMap map)
    {
        map.setTargetValues(baseAddress, source.getPath(), pathLength);
    }

    @Override
    public final void clearModel(final DaliGatewayExtParamMap map)
    {
        // Resets the range from 0x027E to 0x027E + 6, the path's block.
        map.resetTargetValues(baseAddress, baseAddress + pathLength);
    }

    @Override
    public final void writeModel(final NetworkPathErrorReportAndMeasurements model, final DaliGatewayExtParamMap map)
    {
        // The model's array is passed with the fixed count of six.
        map.setTargetValues(baseAddress, model.getPath(), pathLength);
    }

    @Override
    public final void readTargetModel(final DaliGatewayExtParamMap map, final NetworkPathErrorReportAndMeasurements model)
    {
        model.setPath(map.getTargetValues(baseAddress, pathLength));
    }

    @Override
    public final void readModel(final DaliGatewayExtParamMap map, final NetworkPathErrorReportAndMeasurements model)
    {
        // Replaces the model's path with the array of current values the map returns.
        model.setPath(map.getValues(baseAddress, pathLength));
    }

    @Override
    public final void copyModel(final NetworkPathErrorReportAndMeasurements source,
        final NetworkPathErrorReportAndMeasurements copy)
    {
        // clone() makes a new array, so the copy is given a separate array rather than the
        // source's own; a null path throws NullPointerException here.
        copy.setPath(source.getPath().clone());
    }
}
