/*
 * Jackson type token for DaliStruct202Params, created anew by
 * DaliStruct202ParamsProperty.typeReference() on each call.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct202Params;
import com.fasterxml.jackson.core.type.TypeReference;

final class DaliStruct202ParamsTypeReference extends TypeReference<DaliStruct202Params>
{
    private DaliStruct202ParamsProperty owner;
    
    DaliStruct202ParamsTypeReference(final DaliStruct202ParamsProperty owner) {
    }
}
