/*
 * Marks DaliEcgLevelEnum as immutable, so any create or copy call on it throws IllegalAccessError.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliEcgLevelEnum;

public final class EcgLevelEnumCopier
extends ImmutableModelCopier<DaliEcgLevelEnum>
{
}
