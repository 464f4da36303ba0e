package unnamed;

import com.brinono.cgate.CGateManager;

import java.util.Map;

/**
 * Stores the machine name in the bound {@link CGateManager}.
 */
public final class HostNameCollector
  extends ParameterHandler
{

  private CGateManager manager;
  
  /**
   * Create a new Host Name Collector bound to the supplied manager.
   * 
   * @param manager manager that receives the host name.
   */
  public HostNameCollector(CGateManager manager)
  {
    super();
    this.manager = manager;
  }
  
  /**
   * Stores the COMPUTERNAME environment variable in the manager.
   */
  @Override
  public final void refreshValue()
  {
    // COMPUTERNAME is normally set only on Windows; if it is missing, null is stored.
    Map envMap = System.getenv();
    String name = (String) envMap.get("COMPUTERNAME");
    manager.hostNameParameter.value = name;
  }

}
