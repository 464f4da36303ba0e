/*
 * Jackson type token for DaliStruct102ReadOnly, created anew by
 * DaliStruct102ReadOnlyProperty.typeReference() on each call.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct102ReadOnly;
import com.fasterxml.jackson.core.type.TypeReference;

final class DaliStruct102ReadOnlyTypeReference extends TypeReference<DaliStruct102ReadOnly>
{
    private DaliStruct102ReadOnlyProperty owner;
    
    DaliStruct102ReadOnlyTypeReference(final DaliStruct102ReadOnlyProperty owner) {
    }
}
