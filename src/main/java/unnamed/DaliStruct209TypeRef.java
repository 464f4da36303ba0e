/*
 * Subclasses Jackson's TypeReference so DaliStruct209Type stays a runtime-readable type argument
 * for deserialising that model.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct209Type;
import com.fasterxml.jackson.core.type.TypeReference;

final class DaliStruct209TypeRef
        extends TypeReference<DaliStruct209Type>
{
    private DaliStruct209TypeProperty owner;

    DaliStruct209TypeRef(DaliStruct209TypeProperty property)
    {
    }
}
