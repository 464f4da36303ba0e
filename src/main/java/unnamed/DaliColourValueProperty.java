/*
 * Shared base for the colour value properties. It wires a new Struct209ColourValueCopier into
 * SingleModelHolder2, supplies a Jackson type token, and uses null as the default. typeReference
 * and createDefault are final, so subclasses can only add members such as describe().
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct209ColourValue;
import com.fasterxml.jackson.core.type.TypeReference;

class DaliColourValueProperty extends SingleModelHolder2<DaliStruct209ColourValue, Struct209ColourValueCopier>
{

    protected DaliColourValueProperty() {
        super(new Struct209ColourValueCopier());
    }

    private DaliColourValueProperty(final Struct209ColourValueCopier mapper) {
        super(mapper);
    }

    @Override
    public final TypeReference<DaliStruct209ColourValue> typeReference() {
        return new DaliColourValueTypeReference(this);
    }

    private static DaliStruct209ColourValue defaultValue() {
        return null;
    }

    /**
     * The default handed to SingleModelHolder2 is always null.
     */
    @Override
    final DaliStruct209ColourValue createDefault() {
        return defaultValue();
    }
}
