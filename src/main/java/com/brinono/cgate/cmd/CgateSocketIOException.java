package com.brinono.cgate.cmd;

import java.io.IOException;

/**
 * A write to a client socket (command session, event or load-change port) failed.
 */
public class CgateSocketIOException extends IOException {
    private static final long serialVersionUID = 1L;

    /**
     * As a subclass of IOException, it is caught by any handler for IOException.
     */
    public CgateSocketIOException(String message) {
        super(message);
    }
}
