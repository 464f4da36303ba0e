package unnamed;

import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;
import com.brinono.cgate.sys.expose.ParameterOutOfRangeException;
import com.brinono.cgate.sys.expose.ParameterSecurityException;

/**
 * Parameters of BooleanParameter are of type Boolean.
 */
public final class BooleanParameter extends Parameter
{
	/**
	 * Value of the parameter.
	 */
	public boolean enabled;

	/**
	 * Constructor for BooleanParameter.
	 */
	public BooleanParameter
	(String name,
	 String description,
	 int minimumAccess,
	 int maximumAccess,
	 ParameterHandler handler,
	 boolean enabled
	)
	{
		super(name, description, minimumAccess, maximumAccess, handler);
		this.enabled = enabled;
	}

	/**
	 * Overrides Parameter.setFromString(String, int) to process
	 * a Boolean parameter value.
	 */
	@Override
	public final void setValue
	(String value,
	 int access
	) throws ParameterException
	{
		checkWriteAccess(access);

		// Accepts yes/true and no/false in any case; a null value throws NullPointerException.
		if((value.equalsIgnoreCase("yes")) || (value.equalsIgnoreCase("true")))
		{
			enabled = true;
		}
		else if((value.equalsIgnoreCase("no")) || (value.equalsIgnoreCase("false")))
		{
			enabled = false;
		}
		else
		{
			throw new ParameterOutOfRangeException(
			    "Boolean value does not parse to true or false");
		}

		// After a successful write the handler's commitValue is called, which serves as the change
		// notice.
		if(owner != null)
		{
			owner.commitValue();
		}
	}

	/**
	 * Overrides Parameter.getAsString(int) to return
	 * the string representation of a Boolean parameter.
	 */
	@Override
	public final String getValue
	(int access
	) throws ParameterOperationFailedException, ParameterSecurityException
	{
		checkReadAccess(access);

		// The handler's refreshValue runs before each read so it can refresh the value, as
		// SettingUpdateTask does.
		if(owner != null)
		{
			owner.refreshValue();
		}

		if(enabled)
		{
			return ("yes");
		}
		else
		{
			return ("no");
		}
	}
}
