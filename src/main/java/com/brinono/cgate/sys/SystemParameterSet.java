package com.brinono.cgate.sys;

import com.brinono.cgate.sys.expose.AccessControl;
import com.brinono.cgate.sys.expose.ParameterException;
import com.brinono.cgate.sys.expose.ParameterNotFoundException;
import com.brinono.cgate.sys.expose.ParameterSecurityException;
import com.brinono.cgate.sys.expose.ParameterSet;

import java.util.Enumeration;
import java.util.Properties;

/**
 * The <code>SystemParameterSet</code> handles system parameters, which means the parameters in the CGate properties
 * and the java virtual machine properties.
 */
public class SystemParameterSet extends ParameterSet {


/**
 * Retrieves the system parameter, using <code>CGateProperties.get()</code>, then the JVM properties.
 * If not found, throws a ParameterNotFoundException, otherwise returns the
 * parameter found in String format.
 *
 * @param name String
 * @param level int
 * @return String
 * @throws ParameterException
 */
	public String get(String name, int level) throws ParameterException {


// Do security checks first
		// All CGate system parameters are secret enough to require monitor level at least
		if (level < AccessControl.MONITOR) {
			// Callers below MONITOR (2) are refused before any lookup, so they cannot even tell
			// whether a name exists.
			throw new ParameterSecurityException();
		}
		String result;
		// CGate properties take precedence over a JVM property of the same name.
		result = CGateProperties.get(name);
		if (result==null) {
			// Now see if it's a JVM property
			result = System.getProperty(name);
			// A name unknown to both sources is reported as not found rather than returned as
			// null.
			if (result == null) throw new ParameterNotFoundException("Parameter " +name + " not found.");
		}
		return result;
	}

/**
 * Sets the system parameter, using <code>CGateProperties.set()</code>.
 *
 * @param name String
 * @param value String
 * @param level int
 * @throws ParameterException
 */
	public void set(String name, String value, int level) throws ParameterException {


// Do security checks first
		// Setting CGate system parameters requires admin level at least
		if (level <=AccessControl.OPERATE) {
			// OPERATE (3) and below are refused, so ADMIN (4) is the lowest level that may write.
			throw new ParameterSecurityException();
		}
		// Only CGate properties are written; JVM properties can be read here but never set.
		CGateProperties.set(name,value);
	}


/**
 * Lists all available CGate and JVM parameters. Returns a comma-separated string.
 *
 * @return String
 */
	public String list() {
		String result="";
		Enumeration e = CGateProperties.propertyNames();

		// Every CGate name is followed by a comma, since JVM names always come after it.
		while (e.hasMoreElements()) {
						// list keys
			result += (String)e.nextElement();
			result += ",";
		}
		// Now list names of System properties
		Properties sysProps=System.getProperties();
		e=sysProps.propertyNames();
		while (e.hasMoreElements()) {
			result += (String)e.nextElement();
			// The comma is left off after the last JVM name only.
			if (e.hasMoreElements()) result += ",";
		}

		return result;
	}


}
