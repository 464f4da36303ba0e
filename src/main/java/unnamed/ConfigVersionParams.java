/*
 * Holds the configuration version parameter of a DaliGatewayExtParamMap as a ConfigVersion model,
 * through SingleModelHolder and a ConfigVersionParamCodec. Newly created models have both version
 * parts set to -1.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.ConfigVersion;
import com.fasterxml.jackson.core.type.TypeReference;

public final class ConfigVersionParams
extends SingleModelHolder
{
   public ConfigVersionParams(DaliGatewayExtParamMap map)
   {
      super(map, new ConfigVersionParamCodec());
   }

   private ConfigVersionParams(DaliGatewayExtParamMap map,
                               ConfigVersionParamCodec codec)
   {
      super(map, codec);
   }

   /**
    * Each call hands back a new ConfigVersionTypeRef, which carries the ConfigVersion type for
    * Jackson.
    */
   @Override
   public TypeReference<ConfigVersion> getTypeReference()
   {
      return new ConfigVersionTypeRef(this);
   }

   @Override
   ConfigVersion createModel()
   {
      ConfigVersion cv = new ConfigVersion();
      cv.setMajor(-1);
      cv.setMinor(-1);
      return cv;
   }
}
