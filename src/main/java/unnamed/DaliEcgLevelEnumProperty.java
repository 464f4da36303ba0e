/*
 * Holds one DaliEcgLevelEnum through SingleModelHolder2 with a new EcgLevelEnumCopier. It gives
 * Jackson a type token for the value and supplies null as the default through createDefault.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliEcgLevelEnum;
import com.fasterxml.jackson.core.type.TypeReference;

public final class DaliEcgLevelEnumProperty extends SingleModelHolder2<DaliEcgLevelEnum, EcgLevelEnumCopier>
{
    public DaliEcgLevelEnumProperty() {
        super(new EcgLevelEnumCopier());
    }

    private DaliEcgLevelEnumProperty(final EcgLevelEnumCopier mapper) {
        super(mapper);
    }

    @Override
    public final TypeReference<DaliEcgLevelEnum> typeReference() {
        // Returns a new token on each call.
        return new DaliEcgLevelEnumTypeReference(this);
    }

    private static DaliEcgLevelEnum defaultValue() {
        return null;
    }

    @Override
    final DaliEcgLevelEnum createDefault() {
        return defaultValue();
    }
}
