package unnamed;

final class ValueSwapper extends ParameterHandler {
    ValueSwapper(NetworkObject owner) {
        this.target = owner;
    }

    @Override
    public final void initialize() {
        // Loads the name property from unitType, and shutdown writes it back so edits persist.
        this.target.nameProperty.value = this.target.unitType;
    }

    @Override
    public final void shutdown() {
        this.target.unitType = this.target.nameProperty.value;
    }

    private NetworkObject target;
}
