/*
 * Subclasses Jackson's TypeReference to keep RemoteOffMask as the runtime-readable type for that
 * parameter.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.RemoteOffMask;
import com.fasterxml.jackson.core.type.TypeReference;

final class RemoteOffMaskTypeRef
        extends TypeReference<RemoteOffMask>
{
    private RemoteOffMaskParam owner;

    RemoteOffMaskTypeRef(RemoteOffMaskParam param)
    {
    }
}
