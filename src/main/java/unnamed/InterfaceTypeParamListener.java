package unnamed;

/**
 * Interface Type sync-listener. Copies the interface type into its parameter.
 */
final class InterfaceTypeParamListener extends ParameterHandler {
    private NetworkNode owner;

    InterfaceTypeParamListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    /**
     * The value is copied only on refresh, so a change to interfaceType appears after the next
     * call.
     */
    @Override
    public final void refreshValue() {
        owner.typeProperty.value = owner.interfaceType;
    }
}
