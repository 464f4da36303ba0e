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
    public final void initialize() {
        owner.configProperty.value = owner.configString;
    }

    @Override
    public final void shutdown() {
        owner.configString = owner.configProperty.value;
        owner.getAttributes();
    }
}
