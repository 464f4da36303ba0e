/*
 * Signals an invalid configuration value. Only the no-argument constructor is public, and its text
 * matches ConfigValueNotDifferentException's, so the message alone does not tell the two apart.
 */
package com.brinono.cgate.config;

public class ConfigValueInvalidException extends ConfigException {
    private static final long serialVersionUID = -1;

    public ConfigValueInvalidException() {
        super("Config value is still the same.");
    }

    private ConfigValueInvalidException(String message) {
        super(message);
    }

    private ConfigValueInvalidException(String message, Throwable cause) {
        super(message, cause);
    }

    private ConfigValueInvalidException(Throwable cause) {
        super(cause);
    }
}
