/*
 * Holds an int parameter with an inclusive allowed range, converted to and from text for callers
 * that pass an access level. A text write is access-checked, parsed, range-checked and stored,
 * then committed through the owner. A text read lets the owner refresh the value, checks access
 * and formats the number.
 */
package unnamed;

import com.brinono.cgate.cbus.dev.CBusDeviceException;
import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterFormatException;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;
import com.brinono.cgate.sys.expose.ParameterOutOfRangeException;
import com.brinono.cgate.sys.expose.ParameterSecurityException;

public final class IntParameter extends Parameter
{
    public int value;
    private int minimum = Integer.MIN_VALUE;
    public int maximum = Integer.MAX_VALUE;


    public IntParameter(String name, String description, int readAccess, int writeAccess,
                        ParameterHandler listener, int value, int minimum, int maximum)
    {
        super(name, description, readAccess, writeAccess, listener);
        // The initial value is stored without a range check, so it may lie outside minimum and
        // maximum.
        setValue(value);
        this.minimum = minimum;
        setMaximum(maximum);
    }

    public IntParameter(String name, String description, int readAccess, int writeAccess,
                        ParameterHandler listener, int value)
    {
        // The access levels and value are taken as passed; the range stays the full int range.
        super(name, description, readAccess, writeAccess, listener);
        setValue(value);
    }

    /**
     * Leaves value at 0 and the range at the full int range.
     */
    public IntParameter() {}


    @Override
    final public void setValue(String value, int accessLevel) throws ParameterException
    {
        checkWriteAccess(accessLevel);
        try {
            int intValue = Integer.parseInt(value);
            // Both bounds are inclusive. With minimum 0 and maximum 100, "100" is stored and "101"
            // throws ParameterOutOfRangeException, which the catch below does not intercept. "1e2"
            // fails in parseInt and becomes ParameterFormatException.
            if ((intValue >= minimum) && (intValue <= maximum))
            {
                setValue(intValue);
            }
            else
            {
                throw new ParameterOutOfRangeException("Integer value outside of valid range");
            }
        } catch (NumberFormatException e) {
            throw new ParameterFormatException("Can not parse String value to string");
        }

        // commitValue runs only after a successful store; any exception above skips it.
        if (owner != null)
        {
            owner.commitValue();
        }
    }

    @Override
    final public String getValue(int accessLevel)
            throws ParameterOperationFailedException, ParameterSecurityException
    {
        if (owner != null) {
            owner.refreshValue();
        }
        checkReadAccess(accessLevel);
        return Integer.toString(getValue());
    }

    private int getMaximum() {return maximum;}

    final public void setMaximum(int maximum) {this.maximum = maximum;}

    final public int getValue() {return value;}

    final public void setValue(int value) {this.value = value;}
}
