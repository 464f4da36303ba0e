/*
 * Method failure for a bad method parameter; the no-argument form supplies a fixed default message
 * text.
 */
package com.brinono.cgate.sys.expose;

/**
 * Exception raised for Parameter Exception
 * 
 */
public class MethodParameterException extends MethodException {

    private static final long serialVersionUID = 4792549267329806301L;

    public MethodParameterException() {
        super("Bad Method Parameter");
	}

    public MethodParameterException(String detail) {
        super(detail);
	}
}
