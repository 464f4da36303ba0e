package unnamed;

/**
 * Name sync-listener. Copies the network address into the name parameter.
 */
final class NameParamListener extends ParameterHandler {
    private NetworkNode owner;

    NameParamListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // The name property is set from the network address on every refresh, replacing any other
        // value it held.
        owner.nameProperty.value = owner.networkAddress;
    }
}
