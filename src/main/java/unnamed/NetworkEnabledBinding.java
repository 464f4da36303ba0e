/*
 * Two-way binding of the enabled flag: refresh copies the network field into the parameter, and
 * validate copies the parameter back onto the network.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NetworkEnabledBinding extends ExposedHandler
{
	private CBusBaseNetwork network;

	public NetworkEnabledBinding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
		network.enabledParameter.value = network.enabled;
	}
	@Override
	public final void validate()
	{
		network.enabled = network.enabledParameter.value;
	}
}
