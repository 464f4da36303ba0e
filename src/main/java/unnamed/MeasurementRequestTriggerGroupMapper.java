/*
 * Maps a measurement request trigger group model onto the single parameter 0x022E, which holds its
 * group value. writeModel and clearModel act on the target value. readModel takes the current
 * value and readTargetModel the target value. copyModel copies the group between two models.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.MeasurementRequestTriggerGroup;

/**
 * Parameter access for {@link MeasurementRequestTriggerGroup} models.
 */
public final class MeasurementRequestTriggerGroupMapper implements SingleModelMapper<MeasurementRequestTriggerGroup>
{
    /**
     * Single id for the whole model, directly before 0x022F used by the clear trigger group.
     */
    private static final int groupAddress = 0x022E;

    private static void copyGroup(final MeasurementRequestTriggerGroup source,
        final MeasurementRequestTriggerGroup copy)
    {
        copy.setGroup(source.getGroup());
    }

    private static void readGroup(final DaliGatewayExtParamMap map, final MeasurementRequestTriggerGroup model)
    {
        model.setGroup(map.getValue(groupAddress));
    }

    private static void readTargetGroup(final DaliGatewayExtParamMap map, final MeasurementRequestTriggerGroup model)
    {
        model.setGroup(map.getTargetValue(groupAddress));
    }

    private static void writeTargetGroup(final MeasurementRequestTriggerGroup source,
        final DaliGatewayExtParamMap map)
    {
        map.setTargetValue(groupAddress, source.getGroup());
    }

    @Override
    public final void clearModel(final DaliGatewayExtParamMap map)
    {
        // Clears only the target entry for this id.
        map.clearTargetValue(groupAddress);
    }

    @Override
    public final void writeModel(final MeasurementRequestTriggerGroup model, final DaliGatewayExtParamMap map)
    {
        // Stores the group as the target value, the entry readTargetModel reads back.
        map.setTargetValue(groupAddress, model.getGroup());
    }

    @Override
    public final void readTargetModel(final DaliGatewayExtParamMap map, final MeasurementRequestTriggerGroup model)
    {
        model.setGroup(map.getTargetValue(groupAddress));
    }

    @Override
    public final void readModel(final DaliGatewayExtParamMap map, final MeasurementRequestTriggerGroup model)
    {
        // Reads the current value rather than the target value.
        model.setGroup(map.getValue(groupAddress));
    }

    @Override
    public final void copyModel(final MeasurementRequestTriggerGroup source, final MeasurementRequestTriggerGroup copy)
    {
        copy.setGroup(source.getGroup());
    }
}
