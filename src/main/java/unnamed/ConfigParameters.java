package unnamed;

import com.brinono.cgate.config.ConfigUnknownParameterException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * Groups all configuration parameters.
 */
public final class ConfigParameters {
    
    /**
     * Parameter serialization version ID marker.
     */
    private static final long serialVersionUID = -2214852804205107437L;
    
    /**
     * Keyed by parameter name. addParameter replaces an entry with the same name.
     */
    public HashMap parameters;
    
    /**
     * Object constructor creates an empty configuration.
     */
    public ConfigParameters() {
        super();
        this.parameters = new HashMap();
    }
    
    /**
     * Returns a configuration parameter which matches the passed name.
     *
     * @param name a name to match against
     * @return corresponding configuration parameter
     * @exception ConfigUnknownParameterException when no parameter found for given name
     */
    public final ConfigParameter getParameter(String name) throws ConfigUnknownParameterException {
        ConfigParameter param;
        if ((param = (ConfigParameter) this.parameters.get(name)) == null) {
            throw new ConfigUnknownParameterException("Unknown config parameter "+name);
        }
        return param;
    }
    
    /**
     * Returns a default configuration parameter value which matches the passed name.
     *
     * @param name a name to match against
     * @return the default value of the corresponding configuration parameter
     * @exception ConfigUnknownParameterException when no parameter found for given name
     */
    public final String getValue(String name) throws ConfigUnknownParameterException {
        // Returns the default value, not the current value field.
        ConfigParameter param = getParameter(name);
        return param.defaultValue;
    }
    
    /**
     * Sets a default configuration parameter value which matches the passed name.
     *
     * @param name a name to match to the parameter
     * @param value the value to be set
     * @exception ConfigUnknownParameterException when no parameter found for given name
     */
    public final void setValue(String name, String value) throws ConfigUnknownParameterException {
        ConfigParameter param;
        // getParameter throws rather than returning null, so this branch does not run.
        if ((param = getParameter(name)) == null) {
            throw new ConfigUnknownParameterException("Unknown config parameter "+name);
        }
        param.defaultValue = value;
    }
    
    /**
     * Creates and adds an new instance of ConfigParameter to the configuration's map.
     * All properties are copied from the passed ConfigParameter instance.
     *
     * @param newConfigParameter ConfigParameter instance to be added to the configuration
     * @return an newly created ConfigParameter instance
     */
    public final ConfigParameter addParameter(ConfigParameter newConfigParameter) {
        ConfigParameter param;
        // Adds a new copy, so later changes to the argument do not reach the stored parameter.
        param = new ConfigParameter(newConfigParameter.name, newConfigParameter.value, newConfigParameter.description, newConfigParameter.scope, newConfigParameter.action, newConfigParameter.mode, newConfigParameter.status);
        param.defaultValue = newConfigParameter.defaultValue;
        putParameter(param);
        return param;
    }
    
    /**
     * Returns an iterator over the parameter names inside the configuration's map.
     *
     * @return an object iterator for internal parameter names
     */
    private Iterator keyIterator() {
        Set set;
        set = this.parameters.keySet();
        return set.iterator();
    }
    
    public final Iterator sortedKeyIterator() {
        TreeSet sortedValues;
        // Sorted by natural String order, which is case-sensitive. This is a snapshot, so later
        // additions are not seen.
        sortedValues = new TreeSet(this.parameters.keySet());
        return sortedValues.iterator();
    }
    
    /**
     * Returns a boolean indicating the presence of passed name in the internal parameters map.
     *
     * @param name name to search for
     * @return boolean indicating the presence of passed name in the internal parameters map
     */
    public final boolean containsParameter(String name) {
        return(this.parameters.containsKey(name));
    }
    
    /**
     * Puts the passed parameter instance into the configuration's map.
     *
     * @param param parameter instance to be added
     */
    protected final void putParameter(ConfigParameter param) {
        this.parameters.put(param.name, param);
    }
    
    /**
     * Resets/clears the configurations internal parameters map.
     */
    public final void clearParameters() {
        this.parameters.clear();
    }
    
}
