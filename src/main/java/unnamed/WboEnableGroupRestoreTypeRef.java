/*
 * Fixes WboEnableGroupRestoreLevel as the type argument of Jackson's TypeReference, so the type is
 * still available at runtime.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.WboEnableGroupRestoreLevel;
import com.fasterxml.jackson.core.type.TypeReference;

final class WboEnableGroupRestoreTypeRef
         extends TypeReference<WboEnableGroupRestoreLevel>
{
   WboEnableGroupRestoreTypeRef(WboEnableGroupRestoreParams params)
   {
   }
}
