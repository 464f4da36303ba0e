package unnamed;

/**
 * Address sync-listener. Copies the network address into its parameter.
 */
final class NetworkAddressParamListener extends ParameterHandler {
    private NetworkNode owner;

    NetworkAddressParamListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // The address is read from the owner on every refresh, so nothing is cached between calls.
        owner.nameProperty.value = owner.getNetworkAddress();
    }
}
