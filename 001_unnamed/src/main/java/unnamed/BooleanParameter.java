package unnamed;

import com.brinono.cgate.cbus.dev.CBusDeviceException;
import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;
import com.brinono.cgate.sys.expose.ParameterOutOfRangeException;
import com.brinono.cgate.sys.expose.ParameterSecurityException;

/**
 * Instances implement a configurable parameter as a Boolean value
 *
 */
public final class BooleanParameter extends Parameter
{
    public boolean value;


    /**
     * Instantiates a BooleanParameter with the given details.
     */
    public BooleanParameter(String name, String description, int readAccess, int writeAccess,
                            ExposedHandler handler, boolean value)
    {
        super(name, description, readAccess, writeAccess, handler);
        this.value = value;
    }

    public BooleanParameter() {

    }

    /**
     * Writes the given string value to the BooleanParameter if accessLevel is sufficient. Permitted values
     * are 'yes', 'true', 'no' or 'false', in any letter case.
     * @throws ParameterException
     */
    @Override
    public final void writeValue(String value, int accessLevel)
        throws ParameterException
    {
        checkWriteAccess(accessLevel);
        // A null value throws NullPointerException here, after the access check has passed.
        if (value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true")) {
            this.value = true;
        } else if (value.equalsIgnoreCase("no") || value.equalsIgnoreCase("false")) {
            this.value = false;
        } else {
            // Anything else, including "1" or "", is refused and the value is left as it was.
            throw new ParameterOutOfRangeException("Boolean value does not parse to true or false");
        }
        // The listener is called only after the new value has been stored.
        if (listener != null) {
            listener.onWrite();
        }
    }

    /**
     * Returns the value of the BooleanParameter as a string if accessLevel is sufficient.
     * @return The string equivalent of the value of the BooleanParameter.
     * @throws CBusDeviceException
     * @throws ParameterOperationFailedException
     * @throws ParameterSecurityException
     */
    @Override
    public final String readValue(int accessLevel)
        throws CBusDeviceException, ParameterOperationFailedException, ParameterSecurityException
    {
        checkReadAccess(accessLevel);
        // The read listener runs before the value is read, so it can change the value first.
        if (listener != null) {
            listener.onRead();
        }
        // Always returns "yes" or "no", never "true" or "false".
        return value ? "yes" : "no";
    }

    public final boolean getValue()
    {
        return value;
    }

    public final void setValue(boolean value)
    {
        this.value = value;
    }

}
