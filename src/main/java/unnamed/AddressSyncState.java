package unnamed;

/**
 * AutoSync sync-listener. The flag is read from the parameter where it is used.
 */
final class AddressSyncState extends ParameterHandler {
    /**
     * Holds only the owner reference on top of ParameterHandler.
     */
    private NetworkNode owner;

    AddressSyncState(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }
}
