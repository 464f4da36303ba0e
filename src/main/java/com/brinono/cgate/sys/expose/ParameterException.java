/*
 * Checked base exception for parameter failures, extended by the format, not-found, operation,
 * range and security exceptions.
 */
package com.brinono.cgate.sys.expose;

/**
 * Base class for Parameter Exceptions
 * 
 */
public class ParameterException extends Exception {

    private static final long serialVersionUID = 612448378667096814L;

    public ParameterException() {
        super("Parameter exception (general)");
	}

    public ParameterException(String detail) {
        super(detail);
    }

}
