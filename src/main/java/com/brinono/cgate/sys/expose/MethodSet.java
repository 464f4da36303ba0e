package com.brinono.cgate.sys.expose;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Manages a set of methods for a handler class. By registering a number of methods, the handler becomes able to
 * handle them for the user, via "run". Security is applied to the method.
 */
public class MethodSet {

	Hashtable methods = new Hashtable();

	/**
	 * Add a method to the set that this service allows.
	 *
	 * @param method Method
	 */
	public void add(Method method) {
		// Names are stored lowercased, so lookups must pass a lowercase name to find them.
		methods.put(method.getName().toLowerCase(), method);
	}

	/**
	 * Retrieve the specified method, preserving security integrity. Returns NULL if not found.
	 *
	 * @param name String
	 * @return Method
	 */
	public Method retrieveMethod(String name) {
		// The name is not lowercased here; a name with capitals will not match a stored method.
		return (Method)methods.get(name);
	}

	/**
	 * Wraps method running for the MethodSet, looking up the method first. User provides the method's name, security and parameters.
	 *
	 * Appropriate exceptions are thrown if the method is not found, or if there is any problem with running it. This method
	 * ensures that access is not available to anyone who is not in the method list for the handler.
	 *
	 * Returns the value returned from the method being run.
	 *
	 * @param name String
	 * @param accessLevel int
	 * @param parameters StringTokenizer
	 * @param progress ProgressIndicator
	 * @return MethodResult
	 * @throws MethodException
	 */
	public MethodResult runMethod(String name, int accessLevel, StringTokenizer parameters, ProgressIndicator progress)
		throws MethodException {
		// Same case rule as retrieveMethod: the caller must pass the lowercase name.
		Method found = (Method)methods.get(name);
		if (found==null) throw new MethodNotFoundException("Method "+name+" not found");
		// The access check happens inside Method.runMethod, so an unknown name is reported before
		// any check.
		return found.runMethod(accessLevel, parameters, progress);
	}

	/**
	 * Get a comma-separated list of available methods from the MethodSet.
	 *
	 * @return String
	 */
	public String list() {
		String result = "";
		Enumeration e=methods.elements();
		// Order follows the Hashtable, not the order of adding; an empty set gives an empty
		// string.
		while (e.hasMoreElements()) {
			Method m=(Method)e.nextElement();
			result+=m.getName();
			if (e.hasMoreElements()) result+=",";
    }
		return result;
	}

	/**
	 * Get horizontal-separated name and detailed descriptions from a MethodSet collection.
	 *
	 * @return String[]
	 */
	public String[] detailedList() {
		// Sized from the table, so this must not run while another thread adds methods.
		String[] result = new String[methods.size()];
		int i=0;
		Enumeration e=methods.elements();
		while (e.hasMoreElements()) {
			Method m=(Method)e.nextElement();
			result[i]=m.getName()+" - "+m.getDescription();
			i++;
    }
		return result;
	}


}
