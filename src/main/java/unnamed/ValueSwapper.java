package unnamed;

final class ValueSwapper extends ParameterHandler {
    ValueSwapper(NetworkObject owner) {
        this.target = owner;
    }

    @Override
    public final void refreshValue() {
        // Loads the name property from unitType, and commitValue writes it back so edits persist.
        this.target.nameProperty.value = this.target.unitType;
    }

    @Override
    public final void commitValue() {
        this.target.unitType = this.target.nameProperty.value;
    }

    private NetworkObject target;
}
