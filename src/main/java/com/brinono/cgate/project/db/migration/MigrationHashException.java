package com.brinono.cgate.project.db.migration;

/**
 * Checked exception for a migration script whose hash does not match the expected value.
 */
public class MigrationHashException extends Exception {

    private static final long serialVersionUID = 1L;

    public MigrationHashException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause; being checked, callers must handle it.
     */
    public MigrationHashException(String message, Throwable cause) {
        super(message, cause);
    }
}
