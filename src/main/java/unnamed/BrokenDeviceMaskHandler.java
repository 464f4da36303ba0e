package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.BrokenDeviceDefinitionMask;

/**
 * Maps the broken-device definition mask onto parameter 608, sub-index 3, as packed bits.
 */
public final class BrokenDeviceMaskHandler
    implements SingleModelMapper
{
    /**
     * Not referenced here; both decodeMask and the encoders build 24 bits.
     */
    private static final int BASE_PARAM_ID = 608;
    private static final int BYTE_COUNT = 4;
    private static final int SUB_INDEX = 3;

    private static void copyMask(final BrokenDeviceDefinitionMask src, final BrokenDeviceDefinitionMask dst)
    {
        dst.setControlGearFailure(src.getControlGearFailure());
        dst.setLampFailure(src.getLampFailure());
        dst.setCircuitFailure(src.getCircuitFailure());
        dst.setBatteryDurationFailure(src.getBatteryDurationFailure());
        dst.setBatteryFailure(src.getBatteryFailure());
        dst.setEmergencyLampFailure(src.getEmergencyLampFailure());
        dst.setFunctionTestMaxDelayExceeded(src.getFunctionTestMaxDelayExceeded());
        dst.setDurationTestMaxDelayExceeded(src.getDurationTestMaxDelayExceeded());
        dst.setFunctionTestFailed(src.getFunctionTestFailed());
        dst.setDurationTestFailed(src.getDurationTestFailed());
        dst.setOpenCircuit(src.getOpenCircuit());
        dst.setShortCircuit(src.getShortCircuit());
        dst.setLoadDecrease(src.getLoadDecrease());
        dst.setLoadIncrease(src.getLoadIncrease());
        dst.setCurrentProtectorActive(src.getCurrentProtectorActive());
        dst.setThermalShutdown(src.getThermalShutdown());
        dst.setThermalOverloadWithLightLevelReduction(src.getThermalOverloadWithLightLevelReduction());
        dst.setReferenceMeasurementFailed(src.getReferenceMeasurementFailed());
    }

    // current-to-model
    private void loadMask(final DaliGatewayExtParamMap params, final BrokenDeviceDefinitionMask model)
    {
        int[] unsignedValue = params.getValues(BASE_PARAM_ID, SUB_INDEX);
        decodeMask(model, unsignedValue);
    }

    private static void decodeMask(final BrokenDeviceDefinitionMask model, final int[] unsignedValue)
    {
        // Bit slot n - 4 holds flag n, so flags 4..21 land in array slots 0..17. For example,
        // ThermalShutdown (19) is stored at slot 15.
        boolean[] bitsValue = BitArrayUtil.unpackInts(unsignedValue);

        model.setControlGearFailure(bitsValue[04 - 4]);
        model.setLampFailure(bitsValue[05 - 4]);
        model.setCircuitFailure(bitsValue[06 - 4]);
        model.setBatteryDurationFailure(bitsValue[07 - 4]);

        model.setBatteryFailure(bitsValue[8 - 4]);
        model.setEmergencyLampFailure(bitsValue[9 - 4]);
        model.setFunctionTestMaxDelayExceeded(bitsValue[10 - 4]);
        model.setDurationTestMaxDelayExceeded(bitsValue[11 - 4]);

        model.setFunctionTestFailed(bitsValue[12 - 4]);
        model.setDurationTestFailed(bitsValue[13 - 4]);
        model.setOpenCircuit(bitsValue[14 - 4]);
        model.setShortCircuit(bitsValue[15 - 4]);

        model.setLoadDecrease(bitsValue[16 - 4]);
        model.setLoadIncrease(bitsValue[17 - 4]);
        model.setCurrentProtectorActive(bitsValue[18 - 4]);
        model.setThermalShutdown(bitsValue[19 - 4]);

        model.setThermalOverloadWithLightLevelReduction(bitsValue[20 - 4]);
        model.setReferenceMeasurementFailed(bitsValue[21 - 4]);
    }

    private void loadTargetMask(final DaliGatewayExtParamMap params, final BrokenDeviceDefinitionMask model)
    {
        int[] unsignedValue = params.getTargetValues(BASE_PARAM_ID, SUB_INDEX);
        decodeMask(model, unsignedValue);
    }

    // model-to-target
    private static void encodeMask(final BrokenDeviceDefinitionMask model, final DaliGatewayExtParamMap params)
    {
        // 24 bits leave slots 18..23 spare; the loop below clears them explicitly.
        boolean[] bitsValue = new boolean[24];

        bitsValue[04 - 4] = model.getControlGearFailure();
        bitsValue[05 - 4] = model.getLampFailure();
        bitsValue[06 - 4] = model.getCircuitFailure();
        bitsValue[07 - 4] = model.getBatteryDurationFailure();

        bitsValue[8 - 4] = model.getBatteryFailure();
        bitsValue[9 - 4] = model.getEmergencyLampFailure();
        bitsValue[10 - 4] = model.getFunctionTestMaxDelayExceeded();
        bitsValue[11 - 4] = model.getDurationTestMaxDelayExceeded();

        bitsValue[12 - 4] = model.getFunctionTestFailed();
        bitsValue[13 - 4] = model.getDurationTestFailed();
        bitsValue[14 - 4] = model.getOpenCircuit();
        bitsValue[15 - 4] = model.getShortCircuit();

        bitsValue[16 - 4] = model.getLoadDecrease();
        bitsValue[17 - 4] = model.getLoadIncrease();
        bitsValue[18 - 4] = model.getCurrentProtectorActive();
        bitsValue[19 - 4] = model.getThermalShutdown();

        bitsValue[20 - 4] = model.getThermalOverloadWithLightLevelReduction();
        bitsValue[21 - 4] = model.getReferenceMeasurementFailed();

        // set unused bits false (reserved)
        for (int i = 18; i <= 23; ++i)
        {
            bitsValue[i] = false;
        }

        int[] unsignedValue = BitArrayUtil.packInts(bitsValue);
        params.setTargetValues(BASE_PARAM_ID, unsignedValue, SUB_INDEX);
    }


    @Override
    public void clearModel(final DaliGatewayExtParamMap params)
    {
        // Clears the pending values for the range 608..612 that starts at this mapper's base id.
        params.resetTargetValues(BASE_PARAM_ID, 612);
    }

    @Override
    public void writeModel(final ParamModel model, final DaliGatewayExtParamMap params)
    {
        // This duplicates encodeMask; a change to the bit layout must be made in both places and
        // in decodeMask.
        BrokenDeviceDefinitionMask mask = ((BrokenDeviceDefinitionMask) model);

        boolean[] bitsValue = new boolean[24];

        bitsValue[04 - 4] = mask.getControlGearFailure();
        bitsValue[05 - 4] = mask.getLampFailure();
        bitsValue[06 - 4] = mask.getCircuitFailure();
        bitsValue[07 - 4] = mask.getBatteryDurationFailure();

        bitsValue[8 - 4] = mask.getBatteryFailure();
        bitsValue[9 - 4] = mask.getEmergencyLampFailure();
        bitsValue[10 - 4] = mask.getFunctionTestMaxDelayExceeded();
        bitsValue[11 - 4] = mask.getDurationTestMaxDelayExceeded();

        bitsValue[12 - 4] = mask.getFunctionTestFailed();
        bitsValue[13 - 4] = mask.getDurationTestFailed();
        bitsValue[14 - 4] = mask.getOpenCircuit();
        bitsValue[15 - 4] = mask.getShortCircuit();

        bitsValue[16 - 4] = mask.getLoadDecrease();
        bitsValue[17 - 4] = mask.getLoadIncrease();
        bitsValue[18 - 4] = mask.getCurrentProtectorActive();
        bitsValue[19 - 4] = mask.getThermalShutdown();

        bitsValue[20 - 4] = mask.getThermalOverloadWithLightLevelReduction();
        bitsValue[21 - 4] = mask.getReferenceMeasurementFailed();

        // set unused bits false (reserved)
        for (int i = 18; i <= 23; ++i)
        {
            bitsValue[i] = false;
        }

        int[] unsignedValue = BitArrayUtil.packInts(bitsValue);
        params.setTargetValues(BASE_PARAM_ID, unsignedValue, SUB_INDEX);
    }

    @Override
    public void readModel(final DaliGatewayExtParamMap params, final ParamModel model)
    {
        loadMask(params, ((BrokenDeviceDefinitionMask) model));
    }

    @Override
    public void readTargetModel(final DaliGatewayExtParamMap params, final ParamModel model)
    {
        loadTargetMask(params, ((BrokenDeviceDefinitionMask) model));
    }

    @Override
    public void copyModel(final ParamModel src, final ParamModel dst)
    {
        copyMask((BrokenDeviceDefinitionMask) src, (BrokenDeviceDefinitionMask) dst);
    }
}
