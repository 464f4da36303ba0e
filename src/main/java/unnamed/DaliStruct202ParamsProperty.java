/*
 * Holds one DaliStruct202Params in a ModelHolder backed by a new Struct202ParamsCopier, and gives
 * Jackson a type token for it. createModel returns null, so the holder starts empty until the
 * first non-null setModel.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct202Params;
import com.fasterxml.jackson.core.type.TypeReference;

public final class DaliStruct202ParamsProperty extends ModelHolder<DaliStruct202Params, Struct202ParamsCopier>
{
    public DaliStruct202ParamsProperty() {
        super(new Struct202ParamsCopier());
    }

    private DaliStruct202ParamsProperty(final Struct202ParamsCopier mapper) {
        super(mapper);
    }

    @Override
    public final TypeReference<DaliStruct202Params> typeReference() {
        return new DaliStruct202ParamsTypeReference(this);
    }

    private static DaliStruct202Params defaultValue() {
        return null;
    }

    @Override
    final DaliStruct202Params createModel() {
        return defaultValue();
    }
}
