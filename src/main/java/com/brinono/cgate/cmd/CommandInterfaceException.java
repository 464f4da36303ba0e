/*
 * Command-interface error built on IGSysException: other code supplies a message, package code can
 * use a default message, and the four-argument error-class form is usable only inside the class.
 */
package com.brinono.cgate.cmd;

import com.brinono.cgate.sys.IGSysException;

public class CommandInterfaceException extends IGSysException
{
    private static final long serialVersionUID = 1543490842307855664L;
    
    private CommandInterfaceException( int errorClass, String operation,int errorSubclass, String details ) {
        super( errorClass, operation, errorSubclass, details );
    }
    public CommandInterfaceException(String message) {
        super(message);
    }
    
    CommandInterfaceException() {
        super("command interface exception");
    }
}
