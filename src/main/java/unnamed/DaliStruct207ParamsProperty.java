/*
 * Holds one DaliStruct207Params in a ModelHolder backed by a new Struct207ParamsCopier, and gives
 * Jackson a type token for it. createModel returns null, so the holder starts empty until the
 * first non-null setModel.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct207Params;
import com.fasterxml.jackson.core.type.TypeReference;

public final class DaliStruct207ParamsProperty extends ModelHolder<DaliStruct207Params, Struct207ParamsCopier>
{
    public DaliStruct207ParamsProperty() {
        super(new Struct207ParamsCopier());
    }

    private DaliStruct207ParamsProperty(final Struct207ParamsCopier mapper) {
        super(mapper);
    }

    @Override
    public final TypeReference<DaliStruct207Params> typeReference() {
        return new DaliStruct207ParamsTypeReference(this);
    }

    private static DaliStruct207Params defaultValue() {
        return null;
    }

    @Override
    final DaliStruct207Params createModel() {
        return defaultValue();
    }
}
