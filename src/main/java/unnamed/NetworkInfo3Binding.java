/*
 * On refresh, fills the info3 parameter with the result of CBusBaseNetwork.getInfo for this
 * network at index 3.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NetworkInfo3Binding extends ExposedHandler
{
	private CBusBaseNetwork network;

	public NetworkInfo3Binding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
		network.info3Parameter.value = CBusBaseNetwork.getInfo( network, 3 );
	}
}
