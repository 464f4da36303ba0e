/*
 * Holds the enable-group level-store options parameter of a DaliGatewayExtParamMap as an
 * EnableGroupLevelStoreOptions model, through SingleModelHolder and an
 * EnableGroupLevelStoreParamCodec.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.EnableGroupLevelStoreOptions;
import com.fasterxml.jackson.core.type.TypeReference;

public final class EnableGroupStoreParams
extends SingleModelHolder
{
   public EnableGroupStoreParams(DaliGatewayExtParamMap map)
   {
      super(map, new EnableGroupLevelStoreParamCodec());
   }

   private EnableGroupStoreParams(DaliGatewayExtParamMap map,
                                  EnableGroupLevelStoreParamCodec codec)
   {
      super(map, codec);
   }

   @Override
   public TypeReference<EnableGroupLevelStoreOptions> getTypeReference()
   {
      return new EnableGroupStoreTypeRef(this);
   }

   @Override
   EnableGroupLevelStoreOptions createModel()
   {
      // A new model has all five options switched on: both WBO enables, error reporting and both
      // colour modes.
      EnableGroupLevelStoreOptions el = new EnableGroupLevelStoreOptions();
      el.setWboEnableA(true);
      el.setWboEnableB(true);
      el.setErrorReportingEnable(true);
      el.setColourModeA(true);
      el.setColourModeB(true);
      return el;
   }
}
