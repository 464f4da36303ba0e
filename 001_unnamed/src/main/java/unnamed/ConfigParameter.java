/*
 * Holds one named string setting with its default, bundle, and integer codes for scope, update
 * mode, reload policy and lifecycle. The static create method builds a parameter and stores it in
 * a ConfigRegistry only when the registry reports the name as unknown. After a value is set,
 * checkDeprecation may write warning text or reset an obsolete value. reportWarning then logs any
 * warning, so it should run after checkDeprecation. The scope and update mode codes index the name
 * arrays used by getScopeName and getUpdateModeName.
 */
package unnamed;

import com.brinono.cgate.config.ConfigException;
import com.brinono.cgate.config.ConfigUnknownParameterException;
import com.brinono.cgate.sys.SysEvent;

/**
 * ConfigParameter is a named parameter that has a String value.
 */
public final class ConfigParameter
{
	public String name = null;
	public String value = null;
	public String defaultValue = null;
	public String bundle = null;
	// Scope 
	private static int SCOPE_UNKNOWN = 0;
	private static int SCOPE_GLOBAL = 1;
	private static int SCOPE_PROJECT = 2;
	private static int SCOPE_NETWORK = 3;

	public int scope = SCOPE_UNKNOWN;
	/**
	 * Indexed directly by the scope code, so getScopeName works only for scope 0 to 3; any other
	 * code throws ArrayIndexOutOfBoundsException.
	 */
	private String[] scopeNames = new String[] { "unknown", "global", "project", "network" }; 

	public ConfigParameter(String name, String def, String bundle,
		int scope, int updateMode, int reloadPolicy, int lifecycle) 
	{
		this.name = name;
		this.defaultValue = def;
		// value starts as the same reference as defaultValue, which needsReload relies on for
		// policy 1.
		this.value = def;
		this.bundle = bundle;
		this.scope = scope;
		this.updateMode = updateMode;
		this.reloadPolicy = reloadPolicy;
		this.lifecycle = lifecycle;
	}	
	public final String getDefaultValue() { return defaultValue; }
	public final String getBundle() { return bundle; }
	public final String getName() { return name; }
	private int getScope() { return scope; }
	public final String getValue() { return value; }
	private void setDefaultValue(String defaultValue) { this.defaultValue = defaultValue; }
	private void setBundle(String bundle) {	this.bundle = bundle; }
	private void setName(String name) { this.name = name; }
	private void setScope(int scope) { this.scope = scope; }
	public final void setValue(String value) { this.value = value; }

	// Update mode
	private static int UPDATE_UNKNOWN = 0;
	private static int UPDATE_RESTART = 1;
	private static int UPDATE_CLOSEOPEN = 2;
	private static int UPDATE_IMMEDIATE = 3;

	int updateMode = UPDATE_UNKNOWN;
	private String[] updateModeNames = new String[] { "unknown", "restart", "closeopen", "immediate" }; 
	private int getUpdateMode() { return updateMode; }
	private void setUpdateMode(int updateMode) { this.updateMode = updateMode; }

	// Reload policy
	private static int RELOAD_ALWAYS = 0;
	private static int RELOAD_IF_CHANGED = 1;

	int reloadPolicy = RELOAD_ALWAYS;
	private int getReloadPolicy() { return reloadPolicy; }
	private void setReloadPolicy(int reloadPolicy) { this.reloadPolicy = reloadPolicy; }

	public final boolean needsReload()
	{
		// Every code except 1 returns true, including unknown codes.
		switch (this.reloadPolicy) 
		{
			case 0:
			case 2:
			case 3:
			default:
				return true;
			
			case 1:
				// This compares references, not contents: right after construction both fields
				// hold the same object, so it returns false until setValue stores a different
				// string object.
				return (defaultValue != this.value);
		}
	}
	/**
	 * Returns true if the scope is global or project.
	 */
	private boolean isGlobalOrProject()
	{
		if (this.scope == SCOPE_GLOBAL)  return true;
		if (this.scope == SCOPE_PROJECT) return true;
		return false;
	}
	/**
	 * Returns true if the scope is project or network.
	 */
	public final boolean isProjectOrNetwork()
	{
		if (this.scope == SCOPE_PROJECT) return true;
		if (this.scope == SCOPE_NETWORK) return true;
		return false;
	}
	public final boolean isProjectScope()
	{
		if (this.scope == SCOPE_PROJECT) return true;
		return false;
	}
	public final boolean isNetworkScope()
	{
		if (this.scope == SCOPE_NETWORK) return true;
		return false;
	}

	// Life cycle
	private static int LIFECYCLE_NONE = 0;
	private static int LIFECYCLE_DEPRECATED = 1;
	private static int LIFECYCLE_OBSOLETE = 2;

	public int lifecycle = LIFECYCLE_NONE;

	public static void create(ConfigRegistry registry, 
		String name, String bundle, String value, int scope,
		int updateMode, int reloadPolicy, int lifecycle) 
		throws ConfigException
	{
		// Either null aborts the call before any parameter is built or looked up.
		if (name == null || registry == null)
		{
			throw new ConfigException("Missing bundle or name");
		}
		ConfigParameter w = new ConfigParameter(name, value, bundle,
			scope, updateMode, reloadPolicy, lifecycle);
		try
		{
			// The lookup is used only as an existence test: an unknown name throws, and the catch
			// stores the new parameter.
			registry.getParameter(name);
		}
		catch (ConfigUnknownParameterException e)
		{
			registry.putParameter(w);
			return;
		}
		// Reached only when getParameter returns normally, that is, when the name is already
		// registered.
		throw new ConfigException("Attempt to create already existing config parameter: " + name);
	}

	public final ConfigParameter copy()
	{
		ConfigParameter copy = new ConfigParameter(this.name, this.defaultValue,
			this.bundle, this.scope, this.updateMode, this.reloadPolicy, this.lifecycle); 
		// The constructor sets value to the default, so the current value is copied afterwards to
		// keep both fields.
		copy.value = this.value;
		return copy;
	}

	public final String getUpdateModeName()
	{
		// Like getScopeName, this needs updateMode between 0 and 3.
		return updateModeNames[this.updateMode];		
	}

	public final String getScopeName()
	{
		return scopeNames[this.scope];		
	}
													   
	public String warning = null;
	/**
	 * Reports the warning, if any, to the event log.
	 */
	public final void reportWarning()
	{
		if (warning != null)   // report config warning
		{
			SysEvent.log(8,
				938,
				null, "config warning: " + warning);
		}
	}

	private boolean isDefault()
	{
		// A null on either side counts as default, so a deprecated option with a null value gets
		// no warning.
		if (defaultValue == null || value == null)  return true;

		return defaultValue.equals(value);
	}

	/**
	 * Sets a warning for a deprecated option with a non-default value,
	 * and resets an obsolete option to its default value.
	 */
	public final void checkDeprecation()
	{
		switch (this.lifecycle) 
		{
			case 1:
				// Lifecycle 0 and unknown codes fall through the switch and leave any earlier
				// warning unchanged.
				if (isDefault() == false)   // has a warning
				{
					warning = "deprecated option has non-default value: " + name + "=" + value;
				}
				break;
			case 2:
				warning = "obsolete option will be ignored: " + name;
				// Example: an obsolete option with default "a" and value "b" gets a warning and
				// its value is set back to "a".
				value = defaultValue;
				break;
		}
	}

	public final Boolean isObsolete()
	{
		Boolean yes = Boolean.TRUE;
		Boolean no = Boolean.FALSE;

		switch (this.lifecycle) 
		{
			case 0:
				return no;
			case 1:
				return no;
			case 2:
				return yes;
		}
		// Lifecycle codes outside 0 to 2 are also reported as not obsolete.
		return no;
	}
}
