/*
 * Fixes BrokenDeviceDefinitionMask as the type argument of Jackson's TypeReference, so the type is
 * still known at runtime.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.BrokenDeviceDefinitionMask;
import com.fasterxml.jackson.core.type.TypeReference;

final class BrokenDeviceMaskTypeRef
         extends TypeReference<BrokenDeviceDefinitionMask>
{
   BrokenDeviceMaskTypeRef(BrokenDeviceMaskParams params)
   {
   }
}
