package unnamed;

import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;
import com.brinono.cgate.sys.expose.ParameterSecurityException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Parameters of DateParameter are of type Date.
 */
public final class DateParameter extends Parameter
{
	/**
	 * Format pattern of the parameter's string form.
	 */
	private static String pattern = "yyyyMMdd-HHmmss";
	/**
	 * Value of the parameter.
	 */
	public Date value = null;

	/**
	 * Get the value of this Parameter.
	 * @return the value of the parameter.
	 */
	private Date getValue(){
		return (this.value);
	}

	/**
	 * Constructor for DateParameter.
	 */
	public DateParameter
	(String name,
	 String description,
	 int minimumAccess,
	 int maximumAccess,
	 ParameterHandler handler
	)
	{
		super(name, description, minimumAccess, maximumAccess, handler);
	}

	/**
	 * Set the value of this parameter and notify the handler, if any.
	 * @param value the new value for the parameter.
	 * @param access the AccessLevel to use for accessing the parameter.
	 */
	private void setValue
	(Date value,
	 int access
	) throws ParameterException
	{
		checkWriteAccess(access);
		this.value = value;

		if(owner != null)
		{
			owner.commitValue();
		}
	}

	/**
	 * Overrides Parameter.setFromString(String, int) to process
	 * a Date parameter value.
	 */
	@Override
	public final void setValue
	(String value,
	 int access
	) throws ParameterException
	{
		// A new formatter per call, because SimpleDateFormat is not thread-safe; for example
		// "20240105-134500" parses to that date and time in local time.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		Date parsed;

		try
		{
			// parse reads a leading match and may ignore trailing text; a null value throws
			// NullPointerException.
			parsed = format.parse(value);
		}

		catch(ParseException e)
		{
			throw new ParameterException(e.getMessage());
		}

		// Write access is checked only after parsing, so a malformed value is reported before an
		// access failure.
		setValue(parsed, access);
	}

	/**
	 * Overrides Parameter.getAsString(int) to return
	 * the string representation of a Date parameter.
	 */
	@Override
	public final String getValue
	(int access
	) throws ParameterOperationFailedException, ParameterSecurityException
	{
		checkReadAccess(access);

		if(owner != null)
		{
			owner.refreshValue();
		}

		if(value != null)
		{
			SimpleDateFormat format = new SimpleDateFormat(pattern);

			return (format.format(value));
		}
		else
		{
			// An unset value is returned as an empty string.
			return ("");
		}
	}
}//end class DateParameter
