/*
 * On refresh, fills the info0 parameter with the result of CBusBaseNetwork.getInfo for this
 * network at index 0.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NetworkInfo0Binding extends ExposedHandler
{
	private CBusBaseNetwork network;

	public NetworkInfo0Binding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
		network.info0Parameter.value = CBusBaseNetwork.getInfo( network, 0 );
	}
}
