package com.brinono.cgate.nac;

/**
 * Checked exception for a NAC JSON reply (dbgetjson) that cannot be built: missing unit, network
 * or path, a bad custom property, or a JSON schema problem.
 */
public class NACJsonException extends Exception {

    /**
     * Fixed so serialized instances stay readable across builds of this class.
     */
    private static final long serialVersionUID = 1L;

    public NACJsonException(String message) {
        super(message);
    }
}
