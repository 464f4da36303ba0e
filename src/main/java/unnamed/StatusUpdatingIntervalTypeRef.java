/*
 * Subclasses Jackson's TypeReference to keep StatusUpdatingInterval as the runtime-readable type
 * for deserialising that parameter.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.StatusUpdatingInterval;
import com.fasterxml.jackson.core.type.TypeReference;

final class StatusUpdatingIntervalTypeRef
        extends TypeReference<StatusUpdatingInterval>
{
    private StatusUpdatingIntervalParam2 owner;

    StatusUpdatingIntervalTypeRef(StatusUpdatingIntervalParam2 param)
    {
    }
}
