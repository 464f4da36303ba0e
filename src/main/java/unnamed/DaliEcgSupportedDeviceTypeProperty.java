/*
 * Holds one DaliEcgSupportedDeviceType in a ModelHolder backed by a new
 * EcgSupportedDeviceTypeCopier, and gives Jackson a type token for it. createModel returns null,
 * so the holder starts empty. Its first non-null setModel makes an instance through the copier's
 * create() before copying into it.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliEcgSupportedDeviceType;
import com.fasterxml.jackson.core.type.TypeReference;

public final class DaliEcgSupportedDeviceTypeProperty extends ModelHolder<DaliEcgSupportedDeviceType, EcgSupportedDeviceTypeCopier>
{
    public DaliEcgSupportedDeviceTypeProperty() {
        super(new EcgSupportedDeviceTypeCopier());
    }

    private DaliEcgSupportedDeviceTypeProperty(final EcgSupportedDeviceTypeCopier mapper) {
        super(mapper);
    }

    @Override
    public final TypeReference<DaliEcgSupportedDeviceType> typeReference() {
        return new DaliEcgSupportedDeviceTypeTypeReference(this);
    }

    private static DaliEcgSupportedDeviceType defaultValue() {
        return null;
    }

    /**
     * Runs from the ModelHolder constructor, before this class's constructor body.
     */
    @Override
    final DaliEcgSupportedDeviceType createModel() {
        return defaultValue();
    }
}
