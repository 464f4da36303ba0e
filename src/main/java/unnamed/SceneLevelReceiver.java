/*
 * Lets a caller set a scene level on a command without knowing its concrete class.
 */
package unnamed;

public interface SceneLevelReceiver {

  public abstract void setSceneLevel(int newLevel);

}
