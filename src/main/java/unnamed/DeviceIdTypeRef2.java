/*
 * Jackson type token letting readValue deserialise JSON into DeviceID.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.DeviceID;
import com.fasterxml.jackson.core.type.TypeReference;

public final class DeviceIdTypeRef2 extends TypeReference<DeviceID> {
}
