/*
 * Jackson type token for DaliEcgUnmatchedDeviceType, created anew by
 * DaliEcgUnmatchedDeviceTypeProperty.typeReference(). Jackson reads the generic superclass to
 * recover the type.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliEcgUnmatchedDeviceType;
import com.fasterxml.jackson.core.type.TypeReference;

final class DaliEcgUnmatchedDeviceTypeTypeReference extends TypeReference<DaliEcgUnmatchedDeviceType>
{
    private DaliEcgUnmatchedDeviceTypeProperty owner;
    
    DaliEcgUnmatchedDeviceTypeTypeReference(final DaliEcgUnmatchedDeviceTypeProperty owner) {
    }
}
