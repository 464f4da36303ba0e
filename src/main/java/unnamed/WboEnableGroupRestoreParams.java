/*
 * Binds one indexed entry of the WBO enable-group restore-level parameter in a
 * DaliGatewayExtParamMap to a WboEnableGroupRestoreLevel model. It works through IndexedModel with
 * a WboRestoreLevelMapper and the given index. New models start at level 0xff, which is 255.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.WboEnableGroupRestoreLevel;
import com.fasterxml.jackson.core.type.TypeReference;

public final class WboEnableGroupRestoreParams
extends IndexedModel
{
   public WboEnableGroupRestoreParams(DaliGatewayExtParamMap map, int index)
   {
      super(map, new WboRestoreLevelMapper(), index);
   }

   private WboEnableGroupRestoreParams(DaliGatewayExtParamMap map,
                                       WboRestoreLevelMapper codec, int index)
   {
      super(map, codec, index);
   }

   @Override
   public TypeReference<WboEnableGroupRestoreLevel> getTypeReference()
   {
      return new WboEnableGroupRestoreTypeRef(this);
   }

   @Override
   WboEnableGroupRestoreLevel createModel()
   {
      // Each call builds a separate instance, so no two indexes share a restore-level model.
      WboEnableGroupRestoreLevel el = new WboEnableGroupRestoreLevel();
      //noinspection MagicNumber
      el.setLevel(0xff);
      return el;
   }
}
