/*
 * On refresh, copies the network's alias into its alias parameter, overwriting what the parameter
 * held.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NetworkAliasBinding extends ExposedHandler
{
	private CBusBaseNetwork network;

	public NetworkAliasBinding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
		network.aliasParameter.value = network.alias;
	}
}
