package com.brinono.cgate.cbus.pp;

/**
 * A parameter value that does not parse in the parameter's format.
 */
public class PPBadParamFormatException extends PPException {

    /**
     * Catching PPException also catches this. Only a message is kept, with no cause.
     */
    public PPBadParamFormatException(String message) {
        super(message);
    }
}
