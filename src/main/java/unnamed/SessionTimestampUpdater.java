package unnamed;

/**
 * Copies the owner's current state name into its state spec.
 */
final class SessionTimestampUpdater extends ParameterHandler {
	private ManagedObject owner;

	SessionTimestampUpdater(ManagedObject owner) {
		this.owner = owner;
	}

	@Override
	public final void refreshValue() {
		// Copies the name afresh on each call, overwriting any earlier value.
		owner.stateSpec.name = owner.getStateName();
	}
}
