package com.brinono.cgate.project.db.deserialisation;

/**
 * Unchecked exception for failures reading the tag model back from the SQL project database.
 */
public class DeserialisationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public DeserialisationException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause, so its stack trace is reported with this one.
     */
    public DeserialisationException(String message, Throwable cause) {
        super(message, cause);
    }
}
