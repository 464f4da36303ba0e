/*
 * Holds one DaliEcgUnmatchedDeviceType in a ModelHolder backed by a new
 * EcgUnmatchedDeviceTypeCopier, and gives Jackson a type token for it. createModel returns null,
 * so the holder starts empty. Its first non-null setModel makes an instance through the copier's
 * create() before copying into it.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliEcgUnmatchedDeviceType;
import com.fasterxml.jackson.core.type.TypeReference;

public final class DaliEcgUnmatchedDeviceTypeProperty extends ModelHolder<DaliEcgUnmatchedDeviceType, EcgUnmatchedDeviceTypeCopier>
{
    public DaliEcgUnmatchedDeviceTypeProperty() {
        super(new EcgUnmatchedDeviceTypeCopier());
    }

    private DaliEcgUnmatchedDeviceTypeProperty(final EcgUnmatchedDeviceTypeCopier mapper) {
        super(mapper);
    }

    @Override
    public final TypeReference<DaliEcgUnmatchedDeviceType> typeReference() {
        return new DaliEcgUnmatchedDeviceTypeTypeReference(this);
    }

    private static DaliEcgUnmatchedDeviceType defaultValue() {
        return null;
    }

    /**
     * Runs from the ModelHolder constructor, before this class's constructor body.
     */
    @Override
    final DaliEcgUnmatchedDeviceType createModel() {
        return defaultValue();
    }
}
