/*
 * Subclasses Jackson's TypeReference to keep ShortAddressToOid as the runtime-readable type for
 * deserialising that parameter.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.ShortAddressToOid;
import com.fasterxml.jackson.core.type.TypeReference;

final class ShortAddressToOidTypeRef
        extends TypeReference<ShortAddressToOid>
{
    private ShortAddressToOidParam owner;

    ShortAddressToOidTypeRef(ShortAddressToOidParam param)
    {
    }
}
