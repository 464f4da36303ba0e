/*
 * Subclasses Jackson's TypeReference to keep MissingDeviceThreshold as the runtime-readable type
 * for deserialising that parameter.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.MissingDeviceThreshold;
import com.fasterxml.jackson.core.type.TypeReference;

final class MissingDeviceThresholdTypeRef
        extends TypeReference<MissingDeviceThreshold>
{
    private MissingDeviceThresholdParam owner;

    MissingDeviceThresholdTypeRef(MissingDeviceThresholdParam param)
    {
    }
}
