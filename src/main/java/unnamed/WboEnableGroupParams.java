/*
 * Binds one indexed entry of the WBO enable-group parameter in a DaliGatewayExtParamMap to a
 * WboEnableGroup model. It works through IndexedModel, with a WboEnableGroupMapper and the index
 * given at construction. A newly created model holds group 0xff.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.WboEnableGroup;
import com.fasterxml.jackson.core.type.TypeReference;

public final class WboEnableGroupParams
extends IndexedModel
{
   public WboEnableGroupParams(DaliGatewayExtParamMap map, int index)
   {
      super(map, new WboEnableGroupMapper(), index);
   }

   private WboEnableGroupParams(DaliGatewayExtParamMap map,
                                WboEnableGroupMapper codec, int index)
   {
      super(map, codec, index);
   }

   @Override
   public TypeReference<WboEnableGroup> getTypeReference()
   {
      return new WboEnableGroupTypeRef(this);
   }

   @Override
   WboEnableGroup createModel()
   {
      // A new WboEnableGroup is built on every call, so entries at different indexes never share
      // one model.
      WboEnableGroup el = new WboEnableGroup();
      //noinspection MagicNumber
      el.setGroup(0xff);
      return el;
   }
}
