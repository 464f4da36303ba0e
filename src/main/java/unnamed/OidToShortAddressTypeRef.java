/*
 * Subclasses Jackson's TypeReference to keep OidToShortAddress as the runtime-readable type for
 * deserialising that parameter.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.OidToShortAddress;
import com.fasterxml.jackson.core.type.TypeReference;

final class OidToShortAddressTypeRef
        extends TypeReference<OidToShortAddress>
{
    private OidToShortAddressParam owner;

    OidToShortAddressTypeRef(OidToShortAddressParam param)
    {
    }
}
