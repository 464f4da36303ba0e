package com.brinono.cgate.nac;

/**
 * A NAC object whose network, application, group, device or channel is not in the project; the
 * object list command logs and skips such objects. Not a NACJsonException, so both can be caught
 * apart (and together in one multi-catch).
 */
public class NACJsonOrphanObjectException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * The list command logs this message together with the object's OID, then moves on to the next
     * object.
     */
    public NACJsonOrphanObjectException(String message) {
        super(message);
    }
}
