/*
 * Raised when a setting would get the value it already has. Project.setParameter throws it both
 * for a new override equal to the global default and for an unchanged existing override.
 */
package com.brinono.cgate.config;

public class ConfigValueNotDifferentException extends ConfigException {
    private static final long serialVersionUID = -1;

    public ConfigValueNotDifferentException() {
        super("Config value is still the same.");
    }

    private ConfigValueNotDifferentException(String message) {
        super(message);
    }

    private ConfigValueNotDifferentException(String message, Throwable cause) {
        super(message, cause);
    }

    private ConfigValueNotDifferentException(Throwable cause) {
        super(cause);
    }
}
