/*
 * refresh writes the memory usage text from CGateManager into the manager's memory status value,
 * either appending a kBytes unit or substituting unknown.
 */
package unnamed;

import com.brinono.cgate.CGateManager;

public final class MemoryUsageAccessor
  extends AbstractTask
{
  private CGateManager manager;
  
  public MemoryUsageAccessor(CGateManager manager)
  {
    this.manager = manager;
  }
  
  @Override
  public final void refresh()
  {
    String usage = CGateManager.getMemoryUsage();
    if (usage == "") {
      usage = "unknown";
    } else {
      usage = usage + " kBytes";
    }
    this.manager.memoryStatus.value = usage;
  }
}
