package unnamed;

/**
 * Applications sync-listener. Lists the applications this network has.
 */
final class ProfileESyncListener extends ParameterHandler {
    private NetworkNode owner;

    ProfileESyncListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // Rebuilds the list on every refresh.
        owner.applicationsProperty.value = owner.applicationList();
    }
}
