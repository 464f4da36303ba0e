package com.brinono.cgate.sys.expose;

/**
 * This class provides a get/set method for a LongParameter. A minimum and maximum value is also specified at
 * construction.
 */
public class LongParameter extends Parameter {
	public long value;
	public long minValue=Long.MIN_VALUE;
	public long maxValue=Long.MAX_VALUE;

	public LongParameter(String name, String description, int readLevel, int writeLevel,
	                  Exposer exposer, long value, long minValue, long maxValue) {
		super(name, description, readLevel, writeLevel, exposer);
		this.value=value;
		this.minValue=minValue;
		this.maxValue=maxValue;
	}

	public void setFromString(String value, int level) throws ParameterException {
		// Write access is checked before the value is even parsed.
		checkWriteAccess(level);
		long val;
		try {
			val=Long.parseLong(value);
			// Inclusive bounds; this exception propagates past the catch below, which only handles
			// unparsable text.
			if (val<minValue || val>maxValue) {
				throw new ParameterOutOfRangeException("Long value outside of valid range");
			}
		} catch(NumberFormatException e) {
			throw new ParameterFormatException("Can not parse String value to long");
		}
		// A rejected input never reaches here, so the old value is kept.
		this.value=val;
		if (exposer!=null) exposer.afterSet();
	}

	public String getString(int level) throws ParameterException {
		// The exposer refreshes the value before the access check is made.
		if (exposer!=null) exposer.beforeGet(); // Tell object exposer to implicitly update values
		checkReadAccess(level);
		return(Long.toString(value));
	}

}
