/*
 * Parameter failure for a parameter that cannot be found; the no-argument form uses a fixed
 * default message.
 */
package com.brinono.cgate.sys.expose;

/**
 * Exception raised for Parameter Not Found
 * 
 */
public class ParameterNotFoundException extends ParameterException {

    private static final long serialVersionUID = 51335620374299591L;

    public ParameterNotFoundException() {
        super("Parameter not found");
	}

    public ParameterNotFoundException(String detail) {
        super(detail);
    }

}
