package com.brinono.cgate.cbus.pp;

/**
 * An array index outside the size of an array parameter.
 */
public class PPArrayIndexException extends PPException {

    /**
     * Catching PPException also catches this. Only a message is kept, with no cause.
     */
    public PPArrayIndexException(String message) {
        super(message);
    }
}
