package unnamed;

import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterFormatException;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;
import com.brinono.cgate.sys.expose.ParameterOutOfRangeException;
import com.brinono.cgate.sys.expose.ParameterSecurityException;

/**
 * A parameter holding an int value that can be set from a String,
 * limited to a valid range.
 */

public final class IntState extends Parameter {
    /*
     * the value of our int
     */
    public int value;
    /*
     * our minimum and maximum settable values
     */
    private int minimum = Integer.MIN_VALUE;
    public int maximum = Integer.MAX_VALUE;

    /*
     * Full constructor.
     */
    public IntState(String name, String handle, int readLevel, int writeLevel, ParameterHandler synchronizerIn,
                    int value_in, int min_in, int max_in) {
        super(name, handle, readLevel, writeLevel, synchronizerIn);
        value = value_in;
        minimum = min_in;
        maximum = max_in;
    }

    /*
     * Constructor without range limits.
     */
    public IntState(String name, String handle, int readLevel, int writeLevel, ParameterHandler synchronizerIn,
                    int value_in) {
        super(name, handle, readLevel, writeLevel, synchronizerIn);
        value = value_in;
    }

    public IntState() {
        super();
    }

    /*
     * Check write access, parse and range-check the value, then let the handler apply it.
     */
    @Override
    public final void setValue(String valueIn, int level) throws ParameterException {
        checkWriteAccess(level);
        int parsedValue;
        try {
            parsedValue = Integer.parseInt(valueIn);
            if ((parsedValue < minimum) || (parsedValue > maximum)) {
                throw new ParameterOutOfRangeException("Integer value outside of valid range");
            }
        } catch (NumberFormatException e) {
            throw new ParameterFormatException("Can not parse String value to string");
        }
        value = parsedValue;

        if (owner != null) {
            owner.commitValue();
        }
    }

    @Override
    public final String getValue(int level)
            throws ParameterOperationFailedException, ParameterSecurityException {
        if (owner != null) {
            owner.refreshValue();
        }
        checkReadAccess(level);
        return Integer.toString(value);
    }
}
