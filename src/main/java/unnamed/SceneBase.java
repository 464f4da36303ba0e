package unnamed;

/**
 * A listener on a group's level (a scene watching its play or record group): SceneGroup calls
 * onLevelChanged for each listener after the level has changed.
 */
public abstract class SceneBase {

    /**
     * Receives the new level only; the level it held before the change is not passed.
     */
    public abstract void onLevelChanged(SceneGroup group, int level, CBusConnection connection);
}
