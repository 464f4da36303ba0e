package unnamed;

import com.brinono.cgate.CGateManager;

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.util.List;

/**
 * Stores the JVM input arguments in the bound {@link CGateManager}.
 */
public final class JvmArgsCollector
  extends ParameterHandler
{

  /**
   * The manager whose JVM arguments parameter this collector fills in.
   */
  private CGateManager manager;

  /**
   * Creates a new JVM input arguments collector bound to the supplied manager.
   * 
   * @param manager manager that receives the JVM input arguments.
   */
  public JvmArgsCollector(CGateManager manager)
  {
    super();
    this.manager = manager;
}

  /**
   * Stores the JVM input arguments, as a list string, in the manager.
   */
  @Override
  public final void refreshValue()
  {
    RuntimeMXBean runtimeMXBean;

    List inputArgs;
    
    runtimeMXBean = ManagementFactory.getRuntimeMXBean();
    inputArgs = runtimeMXBean.getInputArguments();
    
    // The list's toString form is stored, such as "[-Xmx512m]", and is "[]" when there are no
    // arguments.
    manager.jvmArgsParameter.value = inputArgs.toString();
  }
}
