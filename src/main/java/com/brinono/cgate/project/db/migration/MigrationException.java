package com.brinono.cgate.project.db.migration;

/**
 * Checked exception for a schema migration that cannot run (unknown or unsupported version).
 */
public class MigrationException extends Exception {

    private static final long serialVersionUID = 1L;

    public MigrationException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause; being checked, callers must handle it.
     */
    public MigrationException(String message, Throwable cause) {
        super(message, cause);
    }
}
