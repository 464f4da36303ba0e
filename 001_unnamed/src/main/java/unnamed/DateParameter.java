/*
 * Holds a date-valued parameter that is read and written as text in the pattern yyyyMMdd-HHmmss. A
 * write is parsed, access-checked and stored, then passed to the listener's validate hook. A read
 * is access-checked and lets the listener refresh the value, then formats it, giving an empty
 * string when no date is set.
 */
package unnamed;

import com.brinono.cgate.cbus.dev.CBusDeviceException;
import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;
import com.brinono.cgate.sys.expose.ParameterSecurityException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateParameter extends Parameter {

    private static String DATE_FORMAT = "yyyyMMdd-HHmmss";
    public Date value = null;

    private Date getStoredValue() {return value;}

    public DateParameter(String name, String description, int readAccess, int writeAccess, ExposedHandler listener) {
        super(name, description, readAccess, writeAccess, listener);
    }

    private void applyValue(Date value, int accessLevel) throws ParameterException {
        checkWriteAccess(accessLevel);
        // The date is stored before validate runs, so a ParameterException from validate leaves
        // the new value already in place.
        setValue(value);
        if (listener != null) {
            listener.validate();
        }
    }

    @Override
    final public void writeValue(String value, int accessLevel) throws ParameterException {
        // Each call builds its own formatter, so no SimpleDateFormat instance is shared between
        // callers; that class is not thread-safe.
        SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT);
        Date d_value;
        try {
            d_value = f.parse(value);
        } catch (ParseException e) {
            throw new ParameterException(e.getMessage());
        }
        applyValue(d_value, accessLevel);
    }

    @Override
    final public String readValue(int accessLevel)
            throws CBusDeviceException, ParameterOperationFailedException, ParameterSecurityException {
        checkReadAccess(accessLevel);
        if (listener != null) {
            listener.refresh();
        }
        if (getValue() != null) {
            SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT);
            return f.format(getValue());
        } else {
            return "";
        }
    }

    final public Date getValue() {return value;}

    final public void setValue(Date value) {this.value = value;}

}
