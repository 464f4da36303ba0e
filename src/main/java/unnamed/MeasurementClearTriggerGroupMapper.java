/*
 * Maps a measurement clear trigger group model onto the single parameter 0x022F, which holds its
 * group value. writeModel and clearModel act on the target value. readModel takes the current
 * value and readTargetModel the target value. copyModel copies the group between two models.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.MeasurementClearTriggerGroup;

/**
 * Parameter access for {@link MeasurementClearTriggerGroup} models.
 */
public final class MeasurementClearTriggerGroupMapper implements SingleModelMapper<MeasurementClearTriggerGroup>
{
    /**
     * Single id for the whole model, directly after 0x022E used by the request trigger group.
     */
    private static final int groupAddress = 0x022F;

    private static void copyGroup(final MeasurementClearTriggerGroup source, final MeasurementClearTriggerGroup copy)
    {
        copy.setGroup(source.getGroup());
    }

    private static void readGroup(final DaliGatewayExtParamMap map, final MeasurementClearTriggerGroup model)
    {
        model.setGroup(map.getValue(groupAddress));
    }

    private static void readTargetGroup(final DaliGatewayExtParamMap map, final MeasurementClearTriggerGroup model)
    {
        model.setGroup(map.getTargetValue(groupAddress));
    }

    private static void writeTargetGroup(final MeasurementClearTriggerGroup source, final DaliGatewayExtParamMap map)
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
    public final void writeModel(final MeasurementClearTriggerGroup model, final DaliGatewayExtParamMap map)
    {
        // Stores the group as the target value, the entry readTargetModel reads back.
        map.setTargetValue(groupAddress, model.getGroup());
    }

    @Override
    public final void readTargetModel(final DaliGatewayExtParamMap map, final MeasurementClearTriggerGroup model)
    {
        model.setGroup(map.getTargetValue(groupAddress));
    }

    @Override
    public final void readModel(final DaliGatewayExtParamMap map, final MeasurementClearTriggerGroup model)
    {
        // Reads the current value rather than the target value.
        model.setGroup(map.getValue(groupAddress));
    }

    @Override
    public final void copyModel(final MeasurementClearTriggerGroup source, final MeasurementClearTriggerGroup copy)
    {
        copy.setGroup(source.getGroup());
    }
}
