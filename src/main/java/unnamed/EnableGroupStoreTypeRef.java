/*
 * Captures EnableGroupLevelStoreOptions in Jackson's TypeReference, so the model type is known
 * when JSON is read or written.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.EnableGroupLevelStoreOptions;
import com.fasterxml.jackson.core.type.TypeReference;

final class EnableGroupStoreTypeRef
         extends TypeReference<EnableGroupLevelStoreOptions>
{
   EnableGroupStoreTypeRef(EnableGroupStoreParams params)
   {
   }
}
