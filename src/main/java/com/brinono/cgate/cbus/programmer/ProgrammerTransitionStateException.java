package com.brinono.cgate.cbus.programmer;

/**
 * A programmer state transition that is not allowed from the programmer's current state.
 */
public class ProgrammerTransitionStateException extends Exception {

    /**
     * The message is the only detail carried. There is no cause and no state field.
     */
    public ProgrammerTransitionStateException(String message) {
        super(message);
    }
}
