package com.brinono.cgate.cbus.pp.patch;

/**
 * A syntax error in a patch file.
 */
public class PatchSyntaxException extends PatchException {

    /**
     * Extends PatchException, so catching PatchException also catches syntax errors.
     */
    public PatchSyntaxException(String message) {
        super(message);
    }
}
