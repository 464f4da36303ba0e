package unnamed;

/**
 * Keeps the "NetStateInterval" attribute of the project controller in step with the interval
 * (seconds) at which it reports the network states.
 */
final class NetStateIntervalHandler extends ParameterHandler {
    private ProjectManager owner;

    NetStateIntervalHandler(ProjectManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void initialize() {
        owner.netStateIntervalSetting.value = ProjectManager.netStateInterval;
    }

    @Override
    public final void shutdown() {
        ProjectManager.netStateInterval = owner.netStateIntervalSetting.value;
    }
}
