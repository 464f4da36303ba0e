/*
 * On each refresh, writes CGateManager's current timestamp into the manager's timestamp parameter,
 * replacing the earlier value.
 */
package unnamed;

import com.brinono.cgate.CGateManager;

public final class TimeSyncTask extends ExposedHandler {
  private CGateManager manager;

  public TimeSyncTask(CGateManager manager) {
    this.manager = manager;
  }

  @Override
  public final void refresh() {
    IntParameter parameter = manager.timestampParameter;
    int timestamp = CGateManager.currentTimestamp();
    parameter.value = timestamp;
  }
}
