/*
 * Captures ByteElement[] as the type argument of Jackson's TypeReference, so the array type is
 * available at runtime.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.ByteElement;
import com.fasterxml.jackson.core.type.TypeReference;

final class ByteElementArrayTypeRef
         extends TypeReference<ByteElement[]>
{
   ByteElementArrayTypeRef(ByteElementArrayParams params)
   {
   }
}
