package com.brinono.cgate.config;

/**
 * Base of the configuration errors (file not found, unknown parameter, invalid value ...).
 */
public class ConfigException extends Exception {
    /**
     * Exception is Serializable; the fixed id keeps serialized instances readable after
     * recompiling.
     */
    private static final long serialVersionUID = 1L;

    public ConfigException() {
        super();
    }
    public ConfigException(String message) {
        super(message);
    }
    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
    public ConfigException(Throwable cause) {
        super(cause);
    }
}
