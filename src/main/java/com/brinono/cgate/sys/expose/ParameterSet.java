package com.brinono.cgate.sys.expose;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Manages a set of parameters for a handler class. By passing the set by reference around, we permit access to
 * the use of get and set by this list of parameters for a given handler.
 * This object is created empty!
 */
public class ParameterSet {

	Hashtable params = new Hashtable();

	/**
	 * Add a parameter to the set that this handler allows.
	 *
	 * @param param Parameter
	 */
	public void add(Parameter param) {
		// Names are stored lowercased; a parameter added under an existing name replaces it.
		params.put(param.getName().toLowerCase(), param);
	}


	/**
	 * Retrieve the specified parameter, preserving the parameter's exposure and security. Returns NULL if no
	 * parameter exists.
	 *
	 * @param name String
	 * @return Parameter
	 */
	public Parameter retrieveParameter(String name) {

		// The name is not lowercased here; the caller must pass the lowercase name.
		return (Parameter)params.get(name);
	}


	/**
	 * Wraps get, looking up the parameter first. Type caused error and security both handled. All
	 * stringed up and ready to go.
	 *
	 * If not defined, just reports "not defined" - no distinction between read and write
	 *
	 * Appropriate exceptions are thrown if the parameter is not found, or if there is some security problem.
	 *
	 * @param name String
	 * @param level int
	 * @return String
	 * @throws ParameterException
	 */
	public String get(String name, int level) throws ParameterException {


// Do security checks first
		Parameter found = (Parameter)params.get(name);
		// An unknown name is reported before any access check.
		if (found==null) throw new ParameterNotFoundException("Parameter "+name+" not found");

		// To get to a found parameter, you have to have read access for it.
		found.checkReadAccess(level);

		// getString repeats the read check itself, so it is safe to call directly as well.
		return found.getString(level);
	}

	/**
	 * Wraps set, looking up the parameter first. Type caused error and security both handled. All
	 * stringed up and ready to go.
	 *
	 * If not defined, just reports "not defined" - no distinction between read and write
	 *
	 * Appropriate exceptions are thrown if the parameter is not found, or if there is some security problem.
	 *
	 * @param name String
	 * @param value String
	 * @param level int
	 * @throws ParameterException
	 */
	public void set(String name, String value, int level) throws ParameterException {


// Do security checks first
		Parameter found = (Parameter)params.get(name);
		// An unknown name is reported before any access check.
		if (found==null) throw new ParameterNotFoundException("Parameter "+name+" not found");

		// To set to a found parameter, you have to have write access for it.
		found.checkWriteAccess(level);

		// setFromString repeats the write check itself.
		found.setFromString(value, level);

	}


	/**
	 * Get a comma-separated list of available parameters from the ParameterSet.
	 *
	 * @return String
	 */
	public String list() {
		String result = "";
		// Order follows the Hashtable, not the order of adding; an empty set gives an empty
		// string.
		Enumeration e=params.elements();
		while (e.hasMoreElements()) {
			Parameter p=(Parameter)e.nextElement();
			result+=p.getName();
			if (e.hasMoreElements()) result+=",";
    }
		return result;
	}


	/**
	 * Get horizontal-separated name and detailed descriptions from a ParameterSet collection.
	 *
	 * @return String[]
	 */
	public String[] detailedList() {
		// Sized from the table, so this must not run while another thread adds parameters.
		String[] result = new String[params.size()];
		int i=0;
		Enumeration e=params.elements();
		while (e.hasMoreElements()) {
			Parameter p=(Parameter)e.nextElement();
			result[i]=p.getName()+" - "+p.getDescription();
			i++;
    }
		return result;
	}




}
