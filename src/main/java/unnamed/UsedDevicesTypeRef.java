/*
 * Subclasses Jackson's TypeReference to keep UsedDevices as the runtime-readable type for that
 * parameter.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.UsedDevices;
import com.fasterxml.jackson.core.type.TypeReference;

final class UsedDevicesTypeRef
        extends TypeReference<UsedDevices>
{
    private UsedDevicesParam owner;

    UsedDevicesTypeRef(UsedDevicesParam param)
    {
    }
}
