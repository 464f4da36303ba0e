package com.brinono.cgate.project.db;

/**
 * Checked exception for a project database backup that is missing or still pending.
 */
public class DbBackupException extends Exception {

    private static final long serialVersionUID = 1L;

    public DbBackupException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying cause, so the original failure stays in the stack trace.
     */
    public DbBackupException(String message, Throwable cause) {
        super(message, cause);
    }
}
