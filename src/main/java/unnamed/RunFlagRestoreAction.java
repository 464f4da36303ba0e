/*
 * Links a scene group's level to its exposed property: reading copies the current level in, and
 * writing sends a ramp to the stored value.
 */
package unnamed;

final class RunFlagRestoreAction extends ParameterHandler {

    private SceneGroup state;

    RunFlagRestoreAction(SceneGroup group) {
        this.state = group;
    }

    @Override
    public final void refreshValue() {
        this.state.levelProperty.value = this.state.getLevel();
    }

    @Override
    public final void commitValue() {
        this.state.sendRamp(this.state.levelProperty.value, 0, false, null);
    }

}
