/*
 * Marks DaliStruct209ColourValue as immutable, so create and copy both throw IllegalAccessError.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliStruct209ColourValue;

public final class Struct209ColourValueCopier
extends ImmutableModelCopier<DaliStruct209ColourValue>
{
}
