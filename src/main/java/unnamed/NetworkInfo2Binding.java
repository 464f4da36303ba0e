/*
 * On refresh, fills the info2 parameter with the result of CBusBaseNetwork.getInfo for this
 * network at index 2.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NetworkInfo2Binding extends ExposedHandler
{
	private CBusBaseNetwork network;

	public NetworkInfo2Binding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
		network.info2Parameter.value = CBusBaseNetwork.getInfo( network, 2 );
	}
}
