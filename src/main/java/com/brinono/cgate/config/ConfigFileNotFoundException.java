/*
 * Signals that a configuration file could not be found; outside callers can only use the
 * no-argument constructor, so they always get the fixed message.
 */
package com.brinono.cgate.config;

public class ConfigFileNotFoundException extends ConfigException {
    private static final long serialVersionUID = 7694324695331327286L;

    public ConfigFileNotFoundException() {
        super("Config file not found");
    }
    private ConfigFileNotFoundException(String message) {
        super(message);
    }
    private ConfigFileNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
    private ConfigFileNotFoundException(Throwable cause) {
        super(cause);
    }
}
