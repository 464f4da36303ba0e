/*
 * Holds a long parameter with an inclusive range, handled the same way as the int version. A text
 * write is access-checked, parsed, range-checked, stored and then committed through the owner. A
 * text read refreshes through the owner and formats the stored number.
 */
package unnamed;

import com.brinono.cgate.cbus.dev.CBusDeviceException;
import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterFormatException;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;
import com.brinono.cgate.sys.expose.ParameterOutOfRangeException;
import com.brinono.cgate.sys.expose.ParameterSecurityException;

public final class LongParameter extends Parameter
{
    public Long value = 0L;
    private Long minimum = Long.MIN_VALUE;
    private Long maximum = Long.MAX_VALUE;

    public LongParameter(String name, String description, int readAccess, int writeAccess,
                         ParameterHandler listener, long value, long minimum, long maximum)
    {
        // The given read level, initial value, minimum and maximum are all taken as passed.
        super(name, description, readAccess, writeAccess, listener);
        setValue(value);
        this.minimum = minimum;
        this.maximum = maximum;
    }

    @Override
    final public void setValue(String value, int accessLevel) throws ParameterException
    {
        checkWriteAccess(accessLevel);

        Long longValue;

        try {
            // A number beyond the long range, such as 9223372036854775808, fails in parseLong and
            // is reported as a format error rather than out of range, since the default bounds
            // already span every long.
            longValue = Long.parseLong(value);
            if ((longValue >= minimum) && (longValue <= maximum)) {
                setValue(longValue);
            }
            else
            {
                throw new ParameterOutOfRangeException("Long value outside of valid range");
            }
        } catch (NumberFormatException e) {
            throw new ParameterFormatException("Can not parse String value to long");
        }

        if (owner != null)
        {
            owner.commitValue();
        }
    }

    @Override
    final public String getValue(int accessLevel)
            throws ParameterOperationFailedException, ParameterSecurityException
    {
        // The owner refresh comes before the access check, so it also runs for a caller whose read
        // then fails.
        if (owner != null) {
            owner.refreshValue();
        }

        checkReadAccess(accessLevel);

        return Long.toString(getValue());
    }

    final public long getValue() {return value;}

    final public void setValue(long value) {this.value = value;}
}
