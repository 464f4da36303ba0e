package unnamed;

/**
 * NetworkType sync-listener. Shows the class of network (the interface type).
 */
final class NetworkTypeListener extends ParameterHandler {
    private NetworkNode owner;

    NetworkTypeListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // The value is the simple class name of the owner, so it reports whichever subclass the
        // node actually is.
        owner.networkTypeProperty.value = owner.getClass().getSimpleName();
    }
}
