/*
 * Binds the broken-device mask parameter of a DaliGatewayExtParamMap to a
 * BrokenDeviceDefinitionMask model through SingleModelHolder, paired with a
 * BrokenDeviceMaskHandler codec. Jackson gets the model type from a dedicated TypeReference
 * subclass, and createModel builds a new mask with a fixed pattern of flags.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.BrokenDeviceDefinitionMask;
import com.fasterxml.jackson.core.type.TypeReference;

public final class BrokenDeviceMaskParams
extends SingleModelHolder
{
   public BrokenDeviceMaskParams(DaliGatewayExtParamMap map)
   {
      super(map, new BrokenDeviceMaskHandler());
   }

   private BrokenDeviceMaskParams(DaliGatewayExtParamMap map,
                                  BrokenDeviceMaskHandler codec)
   {
      super(map, codec);
   }

   /**
    * Returns a new BrokenDeviceMaskTypeRef on each call; because it is a concrete subclass,
    * Jackson can read BrokenDeviceDefinitionMask as its type argument at runtime.
    */
   @Override
   public TypeReference<BrokenDeviceDefinitionMask> getTypeReference()
   {
      return new BrokenDeviceMaskTypeRef(this);
   }

   /**
    * Each call returns a separate instance, so changing one mask does not affect masks handed out
    * earlier.
    */
   @Override
   BrokenDeviceDefinitionMask createModel()
   {
      BrokenDeviceDefinitionMask brokenMask = new BrokenDeviceDefinitionMask();

      // Of the 18 flags set below, 13 are true; the 5 false ones are battery duration failure and
      // the four test-delay and test-result flags.
      brokenMask.setControlGearFailure(true);
      brokenMask.setLampFailure(true);
      brokenMask.setCircuitFailure(true);
      brokenMask.setBatteryDurationFailure(false);
      brokenMask.setBatteryFailure(true);
      brokenMask.setEmergencyLampFailure(true);

      brokenMask.setFunctionTestMaxDelayExceeded(false);
      brokenMask.setDurationTestMaxDelayExceeded(false);
      brokenMask.setFunctionTestFailed(false);
      brokenMask.setDurationTestFailed(false);

      brokenMask.setOpenCircuit(true);
      brokenMask.setShortCircuit(true);
      brokenMask.setLoadDecrease(true);
      brokenMask.setLoadIncrease(true);
      brokenMask.setCurrentProtectorActive(true);
      brokenMask.setThermalShutdown(true);
      brokenMask.setThermalOverloadWithLightLevelReduction(true);
      brokenMask.setReferenceMeasurementFailed(true);

      return brokenMask;
   }
}
