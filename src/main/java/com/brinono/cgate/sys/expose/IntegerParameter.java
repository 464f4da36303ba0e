package com.brinono.cgate.sys.expose;

/**
 * This class provides a get/set method for an IntegerParameter. A minimum and maximum value is also specified at
 * construction.
 */
public class IntegerParameter extends Parameter {
	public int value;
	public int minValue=Integer.MIN_VALUE;
	public int maxValue=Integer.MAX_VALUE;

	public IntegerParameter(String name, String description, int readLevel, int writeLevel,
	                  Exposer exposer, int value, int minValue, int maxValue) {
		super(name, description, readLevel, writeLevel, exposer);
		this.value=value;
		this.minValue=minValue;
		this.maxValue=maxValue;
	}

	public IntegerParameter() {}

	public void setFromString(String value, int level) throws ParameterException {
		// Write access is checked before the value is even parsed.
		checkWriteAccess(level);
		int val;
		try {
			val=Integer.parseInt(value);
			// The bounds are inclusive; this exception is not a NumberFormatException, so it
			// passes the catch below unchanged.
			if (val<minValue || val>maxValue) {
				throw new ParameterOutOfRangeException("Integer value outside of valid range");
			}
		} catch(NumberFormatException e) {
			throw new ParameterFormatException("Can not parse String value to string");
		}
		// Reached only after a valid, in-range parse, so a rejected input leaves the old value.
		this.value=val;
		// afterSet runs only after the new value is stored, so the exposer sees it.
		if (exposer!=null) exposer.afterSet(); // Call parameter exposer afterSet()
	}

	public String getString(int level) throws ParameterException {
		// beforeGet runs before the access check, so the exposer refreshes the value even for a
		// caller then refused.
		if (exposer!=null) exposer.beforeGet(); // Tell object exposer to implicitly update values
		checkReadAccess(level);
		return(Integer.toString(value));
	}

}
