/*
 * Jackson type token for DaliEcgLevelEnum, created anew by
 * DaliEcgLevelEnumProperty.typeReference().
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliEcgLevelEnum;
import com.fasterxml.jackson.core.type.TypeReference;

final class DaliEcgLevelEnumTypeReference extends TypeReference<DaliEcgLevelEnum>
{
    private DaliEcgLevelEnumProperty owner;
    
    DaliEcgLevelEnumTypeReference(final DaliEcgLevelEnumProperty owner) {
    }
}
