package unnamed;

import com.brinono.cgate.CGateManager;

/**
 * Stores the total heap memory of the virtual machine in the bound
 * {@link CGateManager}.
 */
public final class TotalMemoryCollector
  extends ParameterHandler
{

  private CGateManager manager;
  
  /**
   * Creates a new total memory Collector bound to the supplied manager.
   * 
   * @param manager manager that receives the total memory size.
   */
  public TotalMemoryCollector(CGateManager manager)
  {
    super();
    this.manager = manager;
  }
  
  /**
   * Stores the total memory in the manager.
   */
  @Override
  public final void refreshValue()
  {
    // This is the heap currently reserved by the JVM in bytes, so it can grow over time up to the
    // maximum.
    manager.totalMemoryParameter.value = String.valueOf(manager.runtime.totalMemory());
  }
}
