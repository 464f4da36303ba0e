/*
 * Subclasses Jackson's TypeReference so DaliStructGtinSerial stays a runtime-readable type
 * argument.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStructGtinSerial;
import com.fasterxml.jackson.core.type.TypeReference;

final class GtinSerialTypeRef
        extends TypeReference<DaliStructGtinSerial>
{
    private GtinSerialParam owner;

    GtinSerialTypeRef(GtinSerialParam param)
    {
    }
}
