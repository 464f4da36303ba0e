/*
 * Holds one DaliStruct202Status in a ModelHolder backed by a new Struct202StatusCopier, and gives
 * Jackson a type token for it. createModel returns null, so the holder starts empty until the
 * first non-null setModel.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct202Status;
import com.fasterxml.jackson.core.type.TypeReference;

public final class DaliStruct202StatusProperty extends ModelHolder<DaliStruct202Status, Struct202StatusCopier>
{
    public DaliStruct202StatusProperty() {
        super(new Struct202StatusCopier());
    }

    private DaliStruct202StatusProperty(final Struct202StatusCopier mapper) {
        super(mapper);
    }

    @Override
    public final TypeReference<DaliStruct202Status> typeReference() {
        return new DaliStruct202StatusTypeReference(this);
    }

    private static DaliStruct202Status defaultValue() {
        return null;
    }

    @Override
    final DaliStruct202Status createModel() {
        return defaultValue();
    }
}
