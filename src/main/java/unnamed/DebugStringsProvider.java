package unnamed;

import com.brinono.cgate.debug.DebugStrings;

/**
 * Supplies debug strings to whoever asks for them.
 */
public interface DebugStringsProvider {

    /**
     * Returns the debug strings.
     */
    public DebugStrings getDebugStrings();
}
