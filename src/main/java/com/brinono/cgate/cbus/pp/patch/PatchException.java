package com.brinono.cgate.cbus.pp.patch;

/**
 * Raised when a patch file cannot be read, resolved or applied.
 */
public class PatchException extends Exception {

    /**
     * Only a message is kept, and no underlying cause is chained.
     */
    public PatchException(String message) {
        super(message);
    }
}
