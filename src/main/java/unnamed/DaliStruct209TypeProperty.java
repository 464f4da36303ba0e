/*
 * Holds one DaliStruct209Type in a ModelHolder backed by a new Struct209TypeCopier, and hands
 * Jackson a new DaliStruct209TypeRef as its type token. createModel returns null, so the holder
 * starts empty until the first non-null setModel.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct209Type;
import com.fasterxml.jackson.core.type.TypeReference;

public final class DaliStruct209TypeProperty extends ModelHolder<DaliStruct209Type, Struct209TypeCopier>
{
    public DaliStruct209TypeProperty() {
        super(new Struct209TypeCopier());
    }

    private DaliStruct209TypeProperty(final Struct209TypeCopier mapper) {
        super(mapper);
    }

    @Override
    public final TypeReference<DaliStruct209Type> typeReference() {
        return new DaliStruct209TypeRef(this);
    }

    private static DaliStruct209Type defaultValue() {
        return null;
    }

    @Override
    final DaliStruct209Type createModel() {
        return defaultValue();
    }
}
