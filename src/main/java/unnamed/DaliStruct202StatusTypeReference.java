/*
 * Jackson type token for DaliStruct202Status, created anew by
 * DaliStruct202StatusProperty.typeReference() on each call.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct202Status;
import com.fasterxml.jackson.core.type.TypeReference;

final class DaliStruct202StatusTypeReference extends TypeReference<DaliStruct202Status>
{
    private DaliStruct202StatusProperty owner;
    
    DaliStruct202StatusTypeReference(final DaliStruct202StatusProperty owner) {
    }
}
