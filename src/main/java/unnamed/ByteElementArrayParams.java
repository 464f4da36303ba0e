/*
 * Supplies a ByteElement array model for a gateway parameter map, handled by ModelArray with a
 * ByteElementHandler codec. createModels fills a six-slot array by calling createModel once per
 * slot, so every element starts with the value 0xff.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.DaliGatewayExtParamMap;
import com.brinono.cgate.cbus.dali.model.ext.model.ByteElement;
import com.fasterxml.jackson.core.type.TypeReference;

public final class ByteElementArrayParams
extends ModelArray
{


   @Override
   ByteElement[] createModels()
   {
      // Each of the six slots gets its own ByteElement from createModel, so changing one element
      // leaves the others as they are.
      ByteElement[] mainElements = new ByteElement[6];
      for (int idx = 0; idx < 6; idx++)
      {
         mainElements[idx] = createModel();
      }
      return mainElements;
   }

   @Override
   final ByteElement createModel()
   {
      ByteElement el = new ByteElement();
      //noinspection MagicNumber
      el.setEl(0xff);
      return el;
   }

   private ByteElementArrayParams(DaliGatewayExtParamMap map)
   {
      super(map, new ByteElementHandler());
   }

   private ByteElementArrayParams(DaliGatewayExtParamMap map,
                                  ByteElementHandler codec)
   {
      super(map, codec);
   }

   @Override
   public TypeReference<ByteElement[]> getTypeReference()
   {
      return new ByteElementArrayTypeRef(this);
   }
}
