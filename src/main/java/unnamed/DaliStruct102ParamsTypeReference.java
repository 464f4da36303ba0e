/*
 * Jackson type token for DaliStruct102Params, created anew by
 * DaliStruct102ParamsProperty.typeReference() on each call.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct102Params;
import com.fasterxml.jackson.core.type.TypeReference;

final class DaliStruct102ParamsTypeReference extends TypeReference<DaliStruct102Params>
{
    private DaliStruct102ParamsProperty owner;
    
    DaliStruct102ParamsTypeReference(final DaliStruct102ParamsProperty owner) {
    }
}
