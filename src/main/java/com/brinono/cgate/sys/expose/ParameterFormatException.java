/*
 * Parameter failure for a value in the wrong format; the detail constructor passes the caller's
 * text through unchanged.
 */
package com.brinono.cgate.sys.expose;

/**
 * Exception raised for Parameter Format Exception
 * 
 */
public class ParameterFormatException extends ParameterException {

    private static final long serialVersionUID = -8546279967702186766L;

    public ParameterFormatException() {
        super("Parameter Format Exception");
	}

    public ParameterFormatException(String detail) {
        super(detail);
    }

}
