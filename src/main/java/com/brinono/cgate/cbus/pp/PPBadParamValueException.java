package com.brinono.cgate.cbus.pp;

/**
 * A parameter value outside the range the unit specification allows.
 */
public class PPBadParamValueException extends PPException {

    /**
     * Catching PPException also catches this. Only a message is kept, with no cause.
     */
    public PPBadParamValueException(String message) {
        super(message);
    }
}
