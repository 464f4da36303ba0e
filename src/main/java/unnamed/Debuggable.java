package unnamed;

import com.brinono.cgate.debug.DebugStrings;

/**
 * Objects that can be debugged.
 *
 * <p>The DEBUG command outputs every string of the {@code DebugStrings} returned by a
 * <i>Debuggable</i> object.
 *
 * @see DebugStrings
 * @see DebugCommand
 */
public interface Debuggable {

    /**
     * Used for dumping debugging state information.
     *
     * @return a list of strings dumping information about this object.
     *
     * @see DebugCommand
     */
    DebugStrings getDebugStrings();
}
