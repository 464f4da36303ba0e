/*
 * On refresh, copies the network's tag into its tag parameter, overwriting what the parameter
 * held.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NetworkTagBinding extends ExposedHandler
{
	private CBusBaseNetwork network;

	public NetworkTagBinding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
		network.tagParameter.value = network.tag;
	}
}
