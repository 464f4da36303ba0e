/*
 * Subclasses Jackson's TypeReference to keep StatusCorrectionMask as the runtime-readable type for
 * deserialising that parameter.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.StatusCorrectionMask;
import com.fasterxml.jackson.core.type.TypeReference;

final class StatusCorrectionMaskTypeRef
        extends TypeReference<StatusCorrectionMask>
{
    private StatusCorrectionMaskParam2 owner;

    StatusCorrectionMaskTypeRef(StatusCorrectionMaskParam2 param)
    {
    }
}
