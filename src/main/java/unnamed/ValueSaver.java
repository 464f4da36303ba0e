/*
 * Copies the target's display name into its shortNameProperty each time refreshValue runs.
 */
package unnamed;

final class ValueSaver extends ParameterHandler {
    ValueSaver(NetworkObject target) {
        this.target = target;
    }

    @Override
    public final void refreshValue() {
        this.target.shortNameProperty.value = this.target.getDisplayName();
    }

    private NetworkObject target;
}
