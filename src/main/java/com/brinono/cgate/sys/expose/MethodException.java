/*
 * Checked base exception for method failures, extended by the not-found, parameter and security
 * method exceptions.
 */
package com.brinono.cgate.sys.expose;

/**
 * Base class for Method Exceptions
 */
public class MethodException extends Exception {

    private static final long serialVersionUID = 4857714584881577891L;

    public MethodException() {
        super("Method exception (general)");
    }

	public MethodException(String detail) {
        super(detail);
    }
}
