/*
 * Parameter failure for an operation on a parameter that did not succeed; the detail text is
 * passed through unchanged.
 */
package com.brinono.cgate.sys.expose;

/**
 * Exception raised for Parameter Operation Failed
 * 
 */
public class ParameterOperationFailedException extends ParameterException {

    private static final long serialVersionUID = 1793744240330135678L;

    public ParameterOperationFailedException() {
        super("Parameter Operation Failed");
	}

    public ParameterOperationFailedException(String detail) {
        super(detail);
    }

}
