/*
 * Jackson type token for DaliEcgSupportedDeviceType, created anew by
 * DaliEcgSupportedDeviceTypeProperty.typeReference(). Jackson reads the generic superclass to
 * recover the type.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliEcgSupportedDeviceType;
import com.fasterxml.jackson.core.type.TypeReference;

final class DaliEcgSupportedDeviceTypeTypeReference extends TypeReference<DaliEcgSupportedDeviceType>
{
    private DaliEcgSupportedDeviceTypeProperty owner;
    
    DaliEcgSupportedDeviceTypeTypeReference(final DaliEcgSupportedDeviceTypeProperty owner) {
    }
}
