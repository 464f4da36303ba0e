/*
 * Jackson type token for DaliEcgScene[], created anew by
 * DaliEcgSceneArrayProperty.typeReference().
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliEcgScene;
import com.fasterxml.jackson.core.type.TypeReference;

final class DaliEcgSceneArrayTypeReference extends TypeReference<DaliEcgScene[]>
{
    private DaliEcgSceneArrayProperty owner;
    
    DaliEcgSceneArrayTypeReference(final DaliEcgSceneArrayProperty owner) {
    }
}
