/*
 * Checked exception for an access-control security failure; without a detail it carries a fixed
 * default message.
 */
package com.brinono.cgate.sys.expose;

/**
 * Exception raised for Access Control Security
 * 
 */
public class AccessControlSecurityException extends Exception {

    private static final long serialVersionUID = -223945292525963673L;
    
    public AccessControlSecurityException() {
        super("Access Control Security Exception");
	}
    
    public AccessControlSecurityException(String detail) {
        super(detail);
    }
}
