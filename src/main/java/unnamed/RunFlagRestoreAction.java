package unnamed;

final class RunFlagRestoreAction extends ParameterHandler {

    private SceneGroup state;

    RunFlagRestoreAction(SceneGroup group) {
        this.state = group;
    }

    @Override
    public final void initialize() {
        this.state.levelProperty.value = this.state.getLevel();
    }

    @Override
    public final void shutdown() {
        this.state.sendRamp(this.state.levelProperty.value, 0, false, null);
    }

}
