/*
 * On each refresh, copies the network's counterValue("tx") into its txCountParameter.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class TxCountBinding
  extends ExposedHandler
{
  private CBusBaseNetwork network;
  
  public TxCountBinding(CBusBaseNetwork pNetwork)
  {
    this.network = pNetwork;
  }
  
  @Override
  public final void refresh()
  {
    this.network.txCountParameter.value = this.network.counterValue("tx");
  }
}
