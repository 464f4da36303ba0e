package com.brinono.cgate.sys.expose;

/**
 * This class provides a get and set method for an StringParameter. The range of characters is not limited here, so
 * we can accept ANY string! There is to be no formatting done
 */
public class StringParameter extends Parameter {
	public String value;

	/**
	 * Returns the value without any access check, unlike getString.
	 */
	public String value() {
		return value;
	}

	public StringParameter(String name, String description, int readLevel,
	                       int writeLevel, Exposer exposer, String value) {
		super(name, description, readLevel, writeLevel, exposer);
		this.value = value;
	}

	public void setFromString(String value, int level) throws ParameterException {
		checkWriteAccess(level);
		// Any string is accepted, including null and the empty string; no range or format check is
		// made.
		this.value = value;
		if (exposer != null)exposer.afterSet();
	}

	public String getString(int level) throws ParameterException {
		checkReadAccess(level);
		// Here beforeGet runs after the access check, so a refused caller never triggers it.
		if (exposer != null)exposer.beforeGet();
		return(this.value);
	}

}
