/*
 * Mirrors the owner's configuration string into its parameter on read, and on write copies the
 * parameter back into that string.
 */
package unnamed;

/**
 * Configuration sync-listener. Keeps the configuration parameter and string in step.
 */
final class ConfigParamListener extends ParameterHandler {
    private NetworkNode owner;

    ConfigParamListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        owner.configProperty.value = owner.configString;
    }

    @Override
    public final void commitValue() {
        owner.configString = owner.configProperty.value;
        // The string is replaced first, so the owner's getAttributes runs with the new
        // configuration text already in place.
        owner.getAttributes();
    }
}
