package com.brinono.cgate.project.db.serialisation;

/**
 * Checked exception for failures writing the tag model into the SQL project database.
 */
public class SerialisationException extends Exception {

    private static final long serialVersionUID = 1L;

    public SerialisationException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause; being checked, callers must handle it.
     */
    public SerialisationException(String message, Throwable cause) {
        super(message, cause);
    }
}
