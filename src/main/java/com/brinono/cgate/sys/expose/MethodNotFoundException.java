/*
 * Method failure raised when the called method does not exist; without a detail it uses a fixed
 * message.
 */
package com.brinono.cgate.sys.expose;

/**
 * Exception raised when invoking a non-existent method.
 * 
 */
public class MethodNotFoundException extends MethodException {

    private static final long serialVersionUID = 7956912168815350765L;

    public MethodNotFoundException() {
        super("Method not found");
	}

    public MethodNotFoundException(String detail) {
        super(detail);
    }
}
