/*
 * Holds one DaliStruct209Temperature in a ModelHolder backed by a new Struct209TemperatureCopier,
 * and gives Jackson a type token for it. createModel returns null, so the holder starts empty
 * until the first non-null setModel.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct209Temperature;
import com.fasterxml.jackson.core.type.TypeReference;

public final class DaliStruct209TemperatureProperty extends ModelHolder<DaliStruct209Temperature, Struct209TemperatureCopier>
{
    public DaliStruct209TemperatureProperty() {
        super(new Struct209TemperatureCopier());
    }

    private DaliStruct209TemperatureProperty(final Struct209TemperatureCopier mapper) {
        super(mapper);
    }

    @Override
    public final TypeReference<DaliStruct209Temperature> typeReference() {
        return new DaliStruct209TemperatureTypeReference(this);
    }

    private static DaliStruct209Temperature defaultValue() {
        return null;
    }

    /**
     * Runs from the ModelHolder constructor, before this class's constructor body.
     */
    @Override
    final DaliStruct209Temperature createModel() {
        return defaultValue();
    }
}
