/*
 * Moves a DeviceID model's single id value to and from one parameter of a DaliGatewayExtParamMap.
 * writeModel stores the id as a target value and clearModel removes that target. readTargetModel
 * reads the target back, while readModel reads the map's plain value. copyModel copies the id
 * between two models. Each public method casts its ParamModel to DeviceID and throws
 * ClassCastException for any other type.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.DeviceID;

public final class DeviceIdParamCodec implements SingleModelMapper {

    private static final int deviceIdParamId = 0x22c;

    @Override
    public final void clearModel(DaliGatewayExtParamMap extParamMap) {
        extParamMap.clearTargetValue(deviceIdParamId);
    }

    @Override
    public final void writeModel(ParamModel model, DaliGatewayExtParamMap extParamMap) {
        final DeviceID deviceId = (DeviceID) model;
        extParamMap.setTargetValue(deviceIdParamId, deviceId.getId());
    }

    @Override
    public final void readTargetModel(DaliGatewayExtParamMap extParamMap, ParamModel model) {
        final DeviceID deviceId = (DeviceID) model;
        deviceId.setId(extParamMap.getTargetValue(deviceIdParamId));
    }

    private static void readTarget(DaliGatewayExtParamMap extParamMap, DeviceID deviceId) {
        deviceId.setId(extParamMap.getTargetValue(deviceIdParamId));
    }

    @Override
    public final void readModel(DaliGatewayExtParamMap extParamMap, ParamModel model) {
        final DeviceID deviceId = (DeviceID) model;
        // Uses getValue rather than getTargetValue, so this reflects the map's plain value instead
        // of the target that writeModel sets.
        deviceId.setId(extParamMap.getValue(deviceIdParamId));
    }

    private static void readValue(DaliGatewayExtParamMap extParamMap, DeviceID deviceId) {
        deviceId.setId(extParamMap.getValue(deviceIdParamId));
    }

    @Override
    public final void copyModel(ParamModel src, ParamModel dest) {
        final DeviceID deviceIdSrc = (DeviceID) src;
        final DeviceID deviceIdDest = (DeviceID) dest;
        copyFields(deviceIdSrc, deviceIdDest);
    }

    private static void copyFields(DeviceID deviceIdSrc, DeviceID deviceIdDest) {
        deviceIdDest.setId(deviceIdSrc.getId());
    }

    private static void writeTarget(DeviceID deviceId, DaliGatewayExtParamMap extParamMap) {
        extParamMap.setTargetValue(deviceIdParamId, deviceId.getId());
    }
}
