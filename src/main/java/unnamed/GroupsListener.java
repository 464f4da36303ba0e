package unnamed;

/**
 * Groups sync-listener. Shows the groups of the default application.
 */
final class GroupsListener extends ParameterHandler {
    private NetworkNode owner;

    GroupsListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // Each refresh replaces the value with whatever defaultApplicationState returns at that
        // moment.
        owner.groupsProperty.value = owner.defaultApplicationState();
    }
}
