/*
 * Subclasses Jackson's TypeReference to keep RemoteOnMask as the runtime-readable type for that
 * parameter.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.RemoteOnMask;
import com.fasterxml.jackson.core.type.TypeReference;

final class RemoteOnMaskTypeRef
        extends TypeReference<RemoteOnMask>
{
    private RemoteOnMaskParam2 owner;

    RemoteOnMaskTypeRef(RemoteOnMaskParam2 param)
    {
    }
}
