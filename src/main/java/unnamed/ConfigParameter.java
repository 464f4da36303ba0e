package unnamed;

import com.brinono.cgate.config.ConfigException;
import com.brinono.cgate.config.ConfigUnknownParameterException;
import com.brinono.cgate.sys.SysEvent;

import java.util.HashMap;

/**
 * One named parameter with its current and default values. Scope, action, mode and status are int
 * codes, and scope and action also index the name arrays below.
 */
public final class ConfigParameter
{
	public String name = null;
	public String defaultValue = null;
	public String value = null;
	
	public String description = null;

	private static int SCOPE_UNKNOWN = 0;
	private static int SCOPE_GLOBAL = 1;
	private static int SCOPE_PROJECT = 2;
	private static int SCOPE_NETWORK = 3;

	public int scope = SCOPE_UNKNOWN;

	/**
	 * The index order must match the SCOPE_ codes 0 to 3, since getScopeName indexes this array by
	 * scope.
	 */
	private String[] scopeNames = { "unknown", "global", "project", "network" };

	private static int ACTION_UNKNOWN = 0;
	private static int ACTION_RESTART = 1;
	private static int ACTION_CLOSEOPEN = 2;
	private static int ACTION_IMMEDIATE = 3;

	int action = ACTION_UNKNOWN;

	/**
	 * The index order must match the ACTION_ codes 0 to 3 used by getActionName.
	 */
	private String[] actionNames =
	{
		"unknown", "restart", "closeopen", "immediate"
	};

	private static int MODE_ALWAYS = 0;
	private static int MODE_IF_CHANGED = 1;

	int mode = MODE_ALWAYS;

	private static int STATUS_NORMAL = 0;
	private static int STATUS_DEPRECATED = 1;
	private static int STATUS_OBSOLETE = 2;

	public int status = STATUS_NORMAL;

	public ConfigParameter(String paramName, String dflt, String descr,
	    int scope, int action, int mode, int status)
	{
		name = paramName;
		value = dflt;
		defaultValue = dflt;
		description = descr;
		this.scope = scope;
		this.action = action;
		this.mode = mode;
		this.status = status;
	}

	public final String getValue()
	{
		return value;
	}

	public final String getDescription()
	{
		return description;
	}

	public final String getName()
	{
		return name;
	}

	private int getScope()
	{
		return scope;
	}

	public final String getDefaultValue()
	{
		return defaultValue;
	}

	private void setValue(String newValue)
	{
		value = newValue;
	}

	private void setDescription(String descr)
	{
		description = descr;
	}

	private void setName(String paramName)
	{
		name = paramName;
	}

	private void setScope(int scope)
	{
		// should be defined with one of the SCOPE... class attrs
		this.scope = scope;
	}

	public final void setDefaultValue(String dflt)
	{
		defaultValue = dflt;
	}

	private int getAction()
	{
		return action;
	}

	private void setAction(int action)
	{
		// should be defined with one of the ACTION... class attrs
		this.action = action;
	}

	private int getMode()
	{
		return mode;
	}

	private void setMode(int mode)
	{
		// should be defined with one of the MODE... class attrs
		this.mode = mode;
	}

	public final boolean needsUpdate()
	{
		// The cases use the literal codes 0 and 1 of MODE_ALWAYS and MODE_IF_CHANGED.
		switch (mode)
		{
		case 0: // always, so tell the config to save it

			return true;

		case 1: // if changed

			if (value != defaultValue)

				return true; // if they're not the same, then save it
			else
				return false; // they are the same, so don't save

		default: // something's off!

			return true; // so save it to be safe
		} // should-not-get-here
	}

	private boolean isProjectOrGlobal()
	{
		if ((scope == SCOPE_GLOBAL) || (scope == SCOPE_PROJECT))
			return true;
		else
			return false;
	}

	public final boolean isProjectOrNetwork()
	{
		if ((scope == SCOPE_PROJECT) || (scope == SCOPE_NETWORK))
			return true;
		else
			return false;
	}

	public final boolean isProjectScope()
	{
		if (scope == SCOPE_PROJECT)
			return true;
		else
			return false;
	}

	public final boolean isNetworkScope()
	{
		if (scope == SCOPE_NETWORK)
			return true;
		else
			return false;
	}

	/* ------ class utility methods */
	public static void addParameter(ConfigParameters params, String name,
	    String description, String defaultValue, int scope, int action,
	    int mode, int status) throws ConfigException
	{
		// Only the name and bundle are checked. The default, description and int codes are stored
		// as given.
		if ((name == null) || (params == null))
			throw new ConfigException("Missing bundle or name");

		ConfigParameter param = new ConfigParameter(name, defaultValue,
		    description, scope, action, mode, status);

		try
		{
			// make sure there isn't already a parameter with this name
			params.getParameter(name);

			// if we got here, the parameter already exists!
			throw new ConfigException(
			    "Attempt to create already existing config parameter: " + name);

		} // endtry
		catch (ConfigUnknownParameterException e)
		{
			// OK, we didn't have a parameter by that name, so we can add it
			params.parameters.put(param.name, param);
		} // end get failed (param is safe to add)
	} // end addParameter

	/**
	 * The constructor sets defaultValue from the current value, so the real default is put back
	 * afterwards. The warning field is not copied.
	 */
	public final ConfigParameter copy()
	{
		ConfigParameter cp = new ConfigParameter(name, value, description,
		    scope, action, mode, status);

		cp.defaultValue = defaultValue;

		return cp;
	} // end copy

	public final String getActionName()
	{
		// An action outside 0 to 3 throws ArrayIndexOutOfBoundsException.
		return actionNames[action];
	}

	public final String getScopeName()
	{
		// A scope outside 0 to 3 throws ArrayIndexOutOfBoundsException.
		return scopeNames[scope];
	}

	public String warning = null;

	public final void logWarning()
	{
		// The warning stays set after logging, so each call logs it again.
		if (warning != null)
			SysEvent.logEvent(8, 938,
			    null, "config warning: " + warning);

	}

	/**
	 * A null on either side counts as at default, so a deprecated parameter with no value raises
	 * no warning.
	 */
	private boolean isAtDefault()
	{
		/* return false if it isn't at its default; true otherwise */
		if ((value == null) || (defaultValue == null))
			return true;

		return value.equals(defaultValue);
	}

	public final void checkStatus()
	{
		switch (status)
		{
		case 1: // deprecated

			if (!isAtDefault())
			{
				warning = "deprecated option has non-default value: " + name
				    + "=" + defaultValue;
			}

			break;

		case 2: // obsolete

			warning = "obsolete option will be ignored: " + name;
			// After this, defaultValue equals value, so isAtDefault reports true for this
			// parameter.
			defaultValue = value;

			break;
		}
	}

	public final Boolean isDeprecatedOrObsolete()
	{
		// Only status 2 gives true. Deprecated (1), normal and any unknown status give false, and
		// the result is never null.
		Boolean result = false;

		switch (status)
		{
		case 0: // normal
			result = false;
			break;

		case 1: // deprecated
			result = false;
			break;

		case 2: // obsolete
			result = true;
			break;
		}

		return result;
	}
}
