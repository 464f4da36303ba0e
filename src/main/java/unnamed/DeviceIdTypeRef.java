/*
 * Fixes DeviceID as the type argument of Jackson's TypeReference for lookup at runtime.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.DeviceID;
import com.fasterxml.jackson.core.type.TypeReference;

final class DeviceIdTypeRef
         extends TypeReference<DeviceID>
{
   DeviceIdTypeRef(DeviceIdParams params)
   {
   }
}
