/*
 * Subclasses Jackson's TypeReference to keep NetworkPathErrorReportAndMeasurements as the
 * runtime-readable type for deserialising that parameter.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.ext.model.NetworkPathErrorReportAndMeasurements;
import com.fasterxml.jackson.core.type.TypeReference;

final class NetworkPathErrorTypeRef
        extends TypeReference<NetworkPathErrorReportAndMeasurements>
{
    private NetworkPathErrorParam owner;

    NetworkPathErrorTypeRef(NetworkPathErrorParam param)
    {
    }
}
