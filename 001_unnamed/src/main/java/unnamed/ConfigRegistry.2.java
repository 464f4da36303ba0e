package unnamed;

import com.brinono.cgate.config.ConfigUnknownParameterException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public final class ConfigRegistry
{
	/**
	 * Keyed by parameter name. Putting a parameter with the same name replaces the earlier one.
	 */
	public HashMap<String,ConfigParameter> parameters = new HashMap<String,ConfigParameter>();
	
	public final ConfigParameter getParameter(String name) 
		throws ConfigUnknownParameterException
	{
		// An unknown name always throws instead of returning null, so callers' null checks never
		// fire.
		ConfigParameter w = parameters.get(name);
		if (w == null)
		{
			throw new ConfigUnknownParameterException("Unknown config parameter " + name );
		}
		return w;	
	}

	public final String getValue(String name) 
		throws ConfigUnknownParameterException
	{
		ConfigParameter w = getParameter(name);
		return w.value;	
	}
	public final void setValue(String name, String value) 
		throws ConfigUnknownParameterException
	{
		ConfigParameter w = getParameter(name);
		if (w == null)
		{
			throw new ConfigUnknownParameterException("Unknown config parameter " + name );
		}
		// Sets the value directly without checking lifecycle or deprecation.
		w.value = value;
	}

	/**
	 * Copies the parameter with its value and registers the copy.
	 */
	public final ConfigParameter copyParameter(ConfigParameter in)
	{
		ConfigParameter out = new ConfigParameter(in.name, in.defaultValue,
			in.bundle, in.scope, in.updateMode, in.reloadPolicy, in.lifecycle); 
		out.value = in.value;
		// Any existing parameter with the same name is replaced by the copy.
		this.parameters.put(out.name, out);
		return out;
	}

	public final void removeParameter(String name) 
		throws ConfigUnknownParameterException
	{
		ConfigParameter w = getParameter(name);
		if (w == null)
		{
			throw new ConfigUnknownParameterException("Unknown config parameter " + name );
		}
		this.parameters.remove(name);
	}

	private Iterator<String> iterateKeys()
	{
		Set<String> keys = this.parameters.keySet();
		return keys.iterator();
	}

	public final Iterator<String> iterateSortedKeys()
	{
		// A snapshot sorted by name, so changes to the registry after this call are not seen.
		TreeSet<String> sorted = new TreeSet<String>(this.parameters.keySet());
		return sorted.iterator();
	}

	public final boolean hasParameter(String name)
	{
		return this.parameters.containsKey(name);
	}

	protected final void putParameter(ConfigParameter w) 
	{
		this.parameters.put(w.name, w);
	}

	public final void clear()
	{
		this.parameters.clear();
	}

}
