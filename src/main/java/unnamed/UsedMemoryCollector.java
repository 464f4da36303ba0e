package unnamed;

import com.brinono.cgate.CGateManager;

/**
 * Stores the used heap memory (total minus free) of the virtual machine in
 * the bound {@link CGateManager}.
 */
public final class UsedMemoryCollector
  extends ParameterHandler
{
  private CGateManager manager;
  
  /**
   * Create a new Used Memory Collector bound to the supplied manager.
   * 
   * @param manager manager that receives the used memory size.
   */
  public UsedMemoryCollector(CGateManager manager)
  {
    super();
    this.manager = manager;
  }
  
  /**
   * Stores the used memory in the manager.
   */
  @Override
  public final void refreshValue()
  {
    // The two readings are taken one after the other, so the result is only approximate while the
    // heap changes.
    UsedMemoryCollector.this.manager
      .usedMemoryParameter.value = String.valueOf(manager.runtime.totalMemory() - manager.runtime.freeMemory());
  }
}
