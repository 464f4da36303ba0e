package unnamed;

import com.brinono.cgate.CGateManager;

/**
 * Publishes the runtime's maximum heap size as a text value on the manager.
 */
public final class MemoryUsageReporter
  extends ExposedHandler
{
  private CGateManager manager;

  public MemoryUsageReporter
    (final CGateManager mm)
  {
    this.manager = mm;
  }

  /* (non-Javadoc)
   * @see ExposedHandler#refresh()
   */
  @Override
  public final void refresh
    ()
  {
    /* publish the maximum memory available to the runtime */
    this.manager.maxMemoryItem.value = String.valueOf
                       (this.manager.runtime.maxMemory());
  }
}
