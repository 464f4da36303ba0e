/*
 * Pins ConfigVersion as the type argument of Jackson's TypeReference so it can be read at runtime.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.ConfigVersion;
import com.fasterxml.jackson.core.type.TypeReference;

final class ConfigVersionTypeRef
         extends TypeReference<ConfigVersion>
{
   ConfigVersionTypeRef(ConfigVersionParams params)
   {
   }
}
