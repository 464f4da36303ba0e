/*
 * Pins WboEnableGroup as the type argument of Jackson's TypeReference for lookup at runtime.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.WboEnableGroup;
import com.fasterxml.jackson.core.type.TypeReference;

final class WboEnableGroupTypeRef
         extends TypeReference<WboEnableGroup>
{
   WboEnableGroupTypeRef(WboEnableGroupParams params)
   {
   }
}
