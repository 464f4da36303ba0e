package com.brinono.cgate.cbus.pp;

/**
 * A parameter read before valid data was loaded for it.
 */
public class PPNoValidDataException extends PPException {

    /**
     * Catching PPException also catches this. Only a message is kept, with no cause.
     */
    public PPNoValidDataException(String message) {
        super(message);
    }
}
