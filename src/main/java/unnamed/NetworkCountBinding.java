/*
 * On refresh, sets the count parameter's value from the network's count field, overwriting
 * whatever the parameter held.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NetworkCountBinding extends ExposedHandler
{
	private CBusBaseNetwork network;
	
	public NetworkCountBinding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
		network.countParameter.value = network.count;
	}
}
