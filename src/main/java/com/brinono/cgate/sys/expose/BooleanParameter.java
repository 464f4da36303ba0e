/*
 * Holds a boolean parameter value as yes/no text. setFromString checks write access, parses the
 * text, stores it and then calls the exposer's afterSet hook. getString checks read access and
 * calls beforeGet before reading the value.
 */
package com.brinono.cgate.sys.expose;

/**
 * This class provides a get/set method for a BooleanParameter, which we treat as yes/no. The internal formatting
 * is boolean.
 */
public class BooleanParameter extends Parameter {
	public boolean value;

	public BooleanParameter(String name, String description, int readLevel, int writeLevel,
	                  Exposer exposer, boolean value) {
		super(name, description, readLevel, writeLevel, exposer);
		this.value=value;
	}

	public void setFromString(String value, int level) throws ParameterException {
		checkWriteAccess(level);

		// Matching ignores case, so "YES" and "False" both parse. Any other text leaves the value
		// unchanged and throws.
		if (value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true")) {
			this.value=true;
		} else if (value.equalsIgnoreCase("no") || value.equalsIgnoreCase("false")){
			this.value=false;
		} else {
			throw new ParameterOutOfRangeException("Boolean value does not parse to true or false");
		}
		if (exposer!=null) exposer.afterSet();
	}

	public String getString(int level) throws ParameterException {
		checkReadAccess(level);
		if (exposer!=null) exposer.beforeGet();
		// Output is always yes or no, so writing "TRUE" reads back as "yes".
		return(value?"yes":"no");
	}

}
