package unnamed;

final class ValueSynchronizer extends ParameterHandler {



    private ManagedObject owner;


    ValueSynchronizer(ManagedObject initOwner) {
        super();
        this.owner = initOwner;
    }


    @Override
    public final void refreshValue() {
        // Copies the log level into the event-level spec when the handler refreshes; commitValue copies
        // it back, so edits persist.
        this.owner.eventLevelSpec.value = this.owner.log.level;
    }


    @Override
    public final void commitValue() {
        this.owner.log.level = this.owner.eventLevelSpec.value;
    }
}
