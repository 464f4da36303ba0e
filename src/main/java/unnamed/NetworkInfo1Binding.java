/*
 * On refresh, fills the info1 parameter with the result of CBusBaseNetwork.getInfo for this
 * network at index 1.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NetworkInfo1Binding extends ExposedHandler
{
	private CBusBaseNetwork network;
	
	public NetworkInfo1Binding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
		network.info1Parameter.value = CBusBaseNetwork.getInfo( network, 1 );
	}
}
