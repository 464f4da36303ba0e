/*
 * Holds one DaliStruct102Params in a ModelHolder backed by a new Struct102ParamsCopier, and gives
 * Jackson a type token for it. createModel returns null, so the holder starts empty until the
 * first non-null setModel.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct102Params;
import com.fasterxml.jackson.core.type.TypeReference;

public final class DaliStruct102ParamsProperty extends ModelHolder<DaliStruct102Params, Struct102ParamsCopier>
{
    public DaliStruct102ParamsProperty() {
        super(new Struct102ParamsCopier());
    }

    private DaliStruct102ParamsProperty(final Struct102ParamsCopier mapper) {
        super(mapper);
    }

    @Override
    public final TypeReference<DaliStruct102Params> typeReference() {
        return new DaliStruct102ParamsTypeReference(this);
    }

    private static DaliStruct102Params defaultValue() {
        return null;
    }

    @Override
    final DaliStruct102Params createModel() {
        return defaultValue();
    }
}
