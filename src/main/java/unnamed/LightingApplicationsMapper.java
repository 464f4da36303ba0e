/*
 * Maps a lighting applications model onto four consecutive parameters starting at 0x0200, one each
 * for App1 to App4 in that order. Writes and clears act on the target values. readModel fills the
 * model from current values and readTargetModel fills it from target values. copyModel moves all
 * four fields between models without touching the map.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.LightingApplications;

/**
 * Parameter access for {@link LightingApplications} models.
 */
public final class LightingApplicationsMapper implements SingleModelMapper<LightingApplications>
{
    /**
     * First of the four parameter ids; App1 to App4 sit at offsets 0 to 3, so App3 is at 0x0202.
     */
    private static final int baseAddress = 0x0200;

    private static void copyApplications(final LightingApplications source, final LightingApplications copy)
    {
        copy.setApp1(source.getApp1());
        copy.setApp2(source.getApp2());
        copy.setApp3(source.getApp3());
        copy.setApp4(source.getApp4());
    }

    private static void readApplications(final DaliGatewayExtParamMap map, final LightingApplications apps)
    {
        apps.setApp1(map.getValue(baseAddress));
        apps.setApp2(map.getValue(baseAddress + 1));
        apps.setApp3(map.getValue(baseAddress + 2));
        apps.setApp4(map.getValue(baseAddress + 3));
    }

    private static void readTargetApplications(final DaliGatewayExtParamMap map, final LightingApplications apps)
    {
        apps.setApp1(map.getTargetValue(baseAddress));
        apps.setApp2(map.getTargetValue(baseAddress + 1));
        apps.setApp3(map.getTargetValue(baseAddress + 2));
        apps.setApp4(map.getTargetValue(baseAddress + 3));
    }

    private static void writeTargetApplications(final LightingApplications apps, final DaliGatewayExtParamMap map)
    {
        map.setTargetValue(baseAddress, apps.getApp1());
        map.setTargetValue(baseAddress + 1, apps.getApp2());
        map.setTargetValue(baseAddress + 2, apps.getApp3());
        map.setTargetValue(baseAddress + 3, apps.getApp4());
    }

    @Override
    public final void clearModel(final DaliGatewayExtParamMap map)
    {
        // Clears each of the four target entries one id at a time instead of resetting a range.
        map.clearTargetValue(baseAddress);
        map.clearTargetValue(baseAddress + 1);
        map.clearTargetValue(baseAddress + 2);
        map.clearTargetValue(baseAddress + 3);
    }

    @Override
    public final void writeModel(final LightingApplications model, final DaliGatewayExtParamMap map)
    {
        // Each application value goes to its own id, in the same offset order the read methods
        // use.
        map.setTargetValue(baseAddress, model.getApp1());
        map.setTargetValue(baseAddress + 1, model.getApp2());
        map.setTargetValue(baseAddress + 2, model.getApp3());
        map.setTargetValue(baseAddress + 3, model.getApp4());
    }

    @Override
    public final void readTargetModel(final DaliGatewayExtParamMap map, final LightingApplications modelToSet)
    {
        // Reads the target values, the entries writeModel sets, rather than the current values.
        modelToSet.setApp1(map.getTargetValue(baseAddress));
        modelToSet.setApp2(map.getTargetValue(baseAddress + 1));
        modelToSet.setApp3(map.getTargetValue(baseAddress + 2));
        modelToSet.setApp4(map.getTargetValue(baseAddress + 3));
    }

    @Override
    public final void readModel(final DaliGatewayExtParamMap map, final LightingApplications modelToSet)
    {
        // Reads the current values rather than the target values.
        modelToSet.setApp1(map.getValue(baseAddress));
        modelToSet.setApp2(map.getValue(baseAddress + 1));
        modelToSet.setApp3(map.getValue(baseAddress + 2));
        modelToSet.setApp4(map.getValue(baseAddress + 3));
    }

    @Override
    public final void copyModel(final LightingApplications source, final LightingApplications copy)
    {
        // Field-by-field copy between two models; the map is not involved.
        copy.setApp1(source.getApp1());
        copy.setApp2(source.getApp2());
        copy.setApp3(source.getApp3());
        copy.setApp4(source.getApp4());

    }
}
