package unnamed;

import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;
import com.brinono.cgate.sys.expose.ParameterSecurityException;

/**
 * A parameter holding a String value. Its handler refreshes the value before a read
 * (refreshValue) and applies it after a write (commitValue), as for IntState.
 */
public final class TextState extends Parameter {
    public String value;

    public TextState(String name, String description, int readLevel, int writeLevel, ParameterHandler synchronizerIn,
                     String value_in) {
        super(name, description, readLevel, writeLevel, synchronizerIn);
        value = value_in;
    }

    @Override
    public final void setValue(String valueIn, int level) throws ParameterException {
        // Checked first, so a refused write leaves value unchanged and the handler is not called.
        checkWriteAccess(level);
        value = valueIn;
        if (owner != null) {
            owner.commitValue();
        }
    }

    @Override
    public final String getValue(int level)
            throws ParameterOperationFailedException, ParameterSecurityException {
        if (owner != null) {
            // Refreshed before the read check, so refreshValue runs even when the read is then
            // refused.
            owner.refreshValue();
        }
        checkReadAccess(level);
        return value;
    }
}
