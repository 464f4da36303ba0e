package com.brinono.cgate.transform;

/**
 * Checked exception for project transform problems (missing source or destination, failed
 * stylesheet load or run).
 */
public class TransformException extends Exception {

    private static final long serialVersionUID = 1L;

    public TransformException() {
        // Even the no-argument form carries a fixed message, so getMessage is never null here.
        super("Transform Exception");
    }

    public TransformException(String message) {
        super(message);
    }

    public TransformException(Throwable cause) {
        super(cause);
    }
}
