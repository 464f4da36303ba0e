/*
 * Holds one DaliStruct102ReadOnly in a ModelHolder backed by a new Struct102ReadOnlyCopier, and
 * gives Jackson a type token for it. createModel returns null, so the holder starts empty until
 * the first non-null setModel.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct102ReadOnly;
import com.fasterxml.jackson.core.type.TypeReference;

public final class DaliStruct102ReadOnlyProperty extends ModelHolder<DaliStruct102ReadOnly, Struct102ReadOnlyCopier>
{
    public DaliStruct102ReadOnlyProperty() {
        super(new Struct102ReadOnlyCopier());
    }

    private DaliStruct102ReadOnlyProperty(final Struct102ReadOnlyCopier mapper) {
        super(mapper);
    }

    @Override
    public final TypeReference<DaliStruct102ReadOnly> typeReference() {
        return new DaliStruct102ReadOnlyTypeReference(this);
    }

    private static DaliStruct102ReadOnly defaultValue() {
        return null;
    }

    @Override
    final DaliStruct102ReadOnly createModel() {
        return defaultValue();
    }
}
