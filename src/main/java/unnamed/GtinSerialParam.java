/*
 * Holds a single DaliStructGtinSerial model through ModelHolder, passing a GtinSerialMapper up as
 * its mapper and supplying a GtinSerialTypeRef for Jackson.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStructGtinSerial;
import com.fasterxml.jackson.core.type.TypeReference;

public final class GtinSerialParam extends ModelHolder
{
    public GtinSerialParam()
    {
        super(new GtinSerialMapper());
    }

    private GtinSerialParam(GtinSerialMapper mapper)
    {
        super(mapper);
    }

    @Override
    public final TypeReference<DaliStructGtinSerial> typeReference()
    {
        // Builds a new type reference on each call.
        return new GtinSerialTypeRef(this);
    }

    private static DaliStructGtinSerial createDefault()
    {
        return null;
    }

    @Override
    final Model createModel()
    {
        return null;
    }
}
