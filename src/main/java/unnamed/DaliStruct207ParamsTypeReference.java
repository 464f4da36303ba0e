/*
 * Jackson type token for DaliStruct207Params, created anew by
 * DaliStruct207ParamsProperty.typeReference() on each call.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct207Params;
import com.fasterxml.jackson.core.type.TypeReference;

final class DaliStruct207ParamsTypeReference extends TypeReference<DaliStruct207Params>
{
    private DaliStruct207ParamsProperty owner;
    
    DaliStruct207ParamsTypeReference(final DaliStruct207ParamsProperty owner) {
    }
}
