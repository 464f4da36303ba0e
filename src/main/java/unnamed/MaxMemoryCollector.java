package unnamed;

import com.brinono.cgate.CGateManager;

/**
 * Stores the maximum heap memory of the virtual machine in the bound
 * {@link CGateManager}.
 */
public final class MaxMemoryCollector
  extends ParameterHandler
{

  private CGateManager manager;
  
  /**
   * Creates a new maximum memory Collector bound to the supplied manager.
   * 
   * @param manager manager that receives the maximum memory size.
   */
  public MaxMemoryCollector(CGateManager manager)
  {
    super();
    this.manager = manager;
  }
  
  /**
   * Stores the maximum memory in the manager.
   */
  @Override
  public final void refreshValue()
  {
    // This is the maximum heap in bytes, stored as a decimal string. When the JVM has no limit,
    // the value is Long.MAX_VALUE.
    manager.maxMemoryParameter.value = String.valueOf(manager.runtime.maxMemory());
  }

}
