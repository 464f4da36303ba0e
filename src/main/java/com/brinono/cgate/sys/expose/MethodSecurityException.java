/*
 * Method failure for a caller whose access level is too low to run the method, with an optional
 * detail.
 */
package com.brinono.cgate.sys.expose;

/**
 * Exception raised for Security Exception
 * 
 */
public class MethodSecurityException extends MethodException {

    private static final long serialVersionUID = 8858854699094520451L;

    public MethodSecurityException() {
        super("Insufficient access level to run method");
    }

    public MethodSecurityException(String detail) {
        super(detail);
    }
}
