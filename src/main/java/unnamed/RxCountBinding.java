/*
 * On each refresh, copies the network's counterValue("rx") into its rxCountParameter.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class RxCountBinding
  extends ExposedHandler
{
  private CBusBaseNetwork network;
  
  public RxCountBinding(CBusBaseNetwork pNetwork)
  {
    this.network = pNetwork;
  }
  
  @Override
  public final void refresh()
  {
    this.network.rxCountParameter.value = this.network.counterValue("rx");
  }
}
