/*
 * Checked exception for file-control failures. It is raised either with the fixed default text or
 * with a custom message, while the cause-wrapping constructors are private.
 */
package com.brinono.cgate.file;

public class ControlledFileException extends Exception {
    private static final long serialVersionUID = 3240086550936370886L;

    public ControlledFileException() {
        super("ControlledFile exception");
    }

    public ControlledFileException(String message) {
        super(message);
    }

    private ControlledFileException(String message, Throwable cause) {
        super(message, cause);
    }

    private ControlledFileException(Throwable cause) {
        super(cause);
    }
}
