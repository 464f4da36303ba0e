/*
 * Subclasses Jackson's TypeReference to keep StatusCorrectionInterval as the runtime-readable type
 * for deserialising that parameter.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.StatusCorrectionInterval;
import com.fasterxml.jackson.core.type.TypeReference;

final class StatusCorrectionIntervalTypeRef
        extends TypeReference<StatusCorrectionInterval>
{
    private StatusCorrectionIntervalParam2 owner;

    StatusCorrectionIntervalTypeRef(StatusCorrectionIntervalParam2 param)
    {
    }
}
