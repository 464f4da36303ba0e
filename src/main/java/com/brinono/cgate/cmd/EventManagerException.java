/*
 * Checked exception for event manager failures; outside code can create it only with a message or
 * with the default message, since the constructors taking a cause are private.
 */
package com.brinono.cgate.cmd;

/**
 * Exception class for the event manager interface
 *
 */
public class EventManagerException extends Exception
{
    private static final long serialVersionUID = 9057534423398427444L;
    
    public EventManagerException(String message) {
        super(message);
    }
    
    private EventManagerException(String message, Throwable cause) {
        super(message, cause);
    }
    private EventManagerException(Throwable cause) {
        super(cause);
    }
    
    public EventManagerException() {
        super("event manager exception");
    }
}
