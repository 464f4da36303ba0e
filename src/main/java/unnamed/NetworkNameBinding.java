/*
 * On each refresh, sets the network's name parameter to the value CBusBaseNetwork.nameOf returns
 * for this binding's network.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NetworkNameBinding
  extends ExposedHandler
{
  private CBusBaseNetwork network;
  
  public NetworkNameBinding(CBusBaseNetwork pNetwork)
  {
    this.network = pNetwork;
  }
  
  @Override
  public final void refresh()
  {
    this.network.nameParameter.value = CBusBaseNetwork.nameOf(this.network);
  }
}
