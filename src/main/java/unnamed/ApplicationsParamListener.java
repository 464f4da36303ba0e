package unnamed;

/**
 * Interface Application sync-listener. Copies the applications value
 * into its parameter.
 */
final class ApplicationsParamListener extends ParameterHandler {
    private NetworkNode owner;

    ApplicationsParamListener(NetworkNode ownerIn) {
        super();
        owner = ownerIn;
    }

    @Override
    public final void refreshValue() {
        // Each refresh copies whatever owner.getSyncLock() returns into the applications property.
        owner.applicationsProperty.value = owner.getSyncLock();
    }
}
