package com.brinono.cgate.project.db.cache;

/**
 * Unchecked exception for a lookup that finds no entry in a DAO cache.
 */
public class DaoCacheException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public DaoCacheException(String message) {
        super(message);
    }

    /**
     * Unchecked, so callers need not declare it. This form keeps the lower-level cause.
     */
    public DaoCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
