package unnamed;

/**
 * The net state interval is saved when the task starts and written back when it shuts down, so
 * changes made in between are undone.
 */
final class ScopedState extends Task {

    private ProjectManager owner;

    ScopedState( ProjectManager prjMgr )
    {
        super();
        owner=prjMgr;
    }

    /**
     * Saves the current net state interval.
     */
    @Override
    public final void refreshValue( ) {
        owner.netStateIntervalSetting.value = ProjectManager.netStateInterval;
    }

    /**
     * Restores the saved net state interval.
     */
    @Override
    public final void commitValue() {
        ProjectManager.netStateInterval = owner.netStateIntervalSetting.value;
    }
}
