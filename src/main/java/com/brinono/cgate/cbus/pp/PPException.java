package com.brinono.cgate.cbus.pp;

/**
 * Raised by unit programming (pp sessions, unit specifications, parameter reads and writes).
 */
public class PPException extends Exception {

    /**
     * Subclasses pass their message straight through here, and no cause is chained.
     */
    public PPException(String message) {
        super(message);
    }
}
