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
    public final void refreshValue() {
        // netStateInterval is static and shared by all handlers; only the setting belongs to this
        // owner.
        owner.netStateIntervalSetting.value = ProjectManager.netStateInterval;
    }

    @Override
    public final void commitValue() {
        // The setting value goes into the static field unchecked; the help text states that 0
        // disables state events.
        ProjectManager.netStateInterval = owner.netStateIntervalSetting.value;
    }
}
