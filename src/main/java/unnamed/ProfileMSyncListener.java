package unnamed;

/**
 * Options sync-listener. Shows the interface options of this network.
 */
final class ProfileMSyncListener extends ParameterHandler {
    private NetworkNode owner;

    ProfileMSyncListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // A null configString is shown as an empty string, never null.
        owner.optionsProperty.value = owner.configString == null ? "" : owner.configString;
    }
}
