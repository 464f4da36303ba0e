package com.brinono.cgate.cbus.pp;

/**
 * A parameter name that the unit specification does not define.
 */
public class PPBadParameterException extends PPException {

    /**
     * Catching PPException also catches this. Only a message is kept, with no cause.
     */
    public PPBadParameterException(String message) {
        super(message);
    }
}
