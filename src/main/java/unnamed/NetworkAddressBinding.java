/*
 * On each refresh, sets the network's address parameter to the value CBusBaseNetwork.addressOf
 * returns for this binding's network.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NetworkAddressBinding
  extends ExposedHandler
{
  private CBusBaseNetwork network;
  
  public NetworkAddressBinding(CBusBaseNetwork pNetwork)
  {
    this.network = pNetwork;
  }
  
  @Override
  public final void refresh()
  {
    this.network.addressParameter.value = CBusBaseNetwork.addressOf(this.network);
  }
}
