/*
 * Declares a narrow contract for reading, setting and resetting the named parameters of an object
 * that exposes a ConfigTable, with failures reported as config exceptions.
 */
package unnamed;

import com.brinono.cgate.config.ConfigException;
import com.brinono.cgate.config.ConfigUnknownParameterException;

public interface ConfigObject {

	// a limited interface to control a config table
	public ConfigTable getConfig();
	

	public ConfigParameter getParameter(String name);

	public void setParameter(String name, String value) throws ConfigException;
	
	public void resetParameter(String name) throws ConfigUnknownParameterException;

}
