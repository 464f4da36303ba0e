/*
 * Exposes JVM system properties as a read-only parameter table. Reads need an access level of 2 or
 * more and use System.getProperty, and writes always throw. The name list and the descriptions
 * both come from the sorted property names.
 */
package unnamed;

import com.brinono.cgate.sys.expose.ParameterNotFoundException;
import com.brinono.cgate.sys.expose.ParameterSecurityException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Built in system settings.
 * 
 * These are settings exposed by the system as read only, but values set in the VM will also
 * be exposed (e.g. proxy settings).
 */
public final class VmSettings extends ParameterTable {

	@Override
	public final String getValue(String name, int aLevel) throws ParameterNotFoundException, ParameterSecurityException {
		// Levels below 2 are refused: for example, level 1 throws, while level 2 proceeds to the
		// lookup.
		if (aLevel < 2) {
			throw new ParameterSecurityException();
		}
		String result = System.getProperty(name);
		if (result == null) {
			throw new ParameterNotFoundException("Parameter " + name + " not found");
		}
		return result;
	}
	
	@Override
	public final void setValue(String name, String value, int aLevel) throws ParameterSecurityException {
		// read only
		throw new ParameterSecurityException();		
	}

	@Override
	public final String getParameterNames() {
		Enumeration names = getSortedNames();
		String result = "";
		while (names.hasMoreElements()) {
			// Names are joined with ", " and no trailing separator, so an empty property set gives
			// "".
			result += (String)names.nextElement();
			if (names.hasMoreElements()) {
				result += ", ";
			}
		}
		return result;
	}

	@Override
	public final Enumeration getSortedNames() {
		Enumeration e = System.getProperties().propertyNames();
		// Collections.list copies the names into a list so they can be sorted in natural String
		// order.
		ArrayList list = Collections.list(e);
		Collections.sort(list);
		e = Collections.enumeration(list);
		return e;
	}

	
	@Override
	public final String[] getParameterDescriptions() {
		// Each entry has the form "name - system parameter" and follows the sorted order of the
		// names.
		String[] varNames = new String[System.getProperties().size()];
		int i = 0;
		for (Enumeration e =  getSortedNames(); e.hasMoreElements(); ) {
			String paramName = (String)e.nextElement();		
			varNames[i] = paramName + " - " + "system parameter";
			i++;
		}

		return varNames;
	}
}
