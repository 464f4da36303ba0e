/*
 * On refresh, fills the info4 parameter with the result of CBusBaseNetwork.getInfo for this
 * network at index 4.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NetworkInfo4Binding extends ExposedHandler
{
	private CBusBaseNetwork network;

	public NetworkInfo4Binding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
		network.info4Parameter.value = CBusBaseNetwork.getInfo( network, 4 );
	}
}
