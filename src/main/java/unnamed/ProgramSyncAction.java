package unnamed;

final class ProgramSyncAction extends ParameterHandler {

    private NamedObject owner;

    ProgramSyncAction(NamedObject object) {
        this.owner = object;
    }

    @Override
    public final void initialize() {
        this.owner.nameProperty.value = this.owner.suffix;
    }

    @Override
    public final void shutdown() {
        this.owner.suffix = this.owner.nameProperty.value;
    }
}
