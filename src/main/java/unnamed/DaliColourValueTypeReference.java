/*
 * Jackson type token for DaliStruct209ColourValue, created anew by
 * DaliColourValueProperty.typeReference().
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct209ColourValue;
import com.fasterxml.jackson.core.type.TypeReference;

final class DaliColourValueTypeReference extends TypeReference<DaliStruct209ColourValue>
{
    private DaliColourValueProperty owner;
    
    DaliColourValueTypeReference(final DaliColourValueProperty owner) {
    }
}
