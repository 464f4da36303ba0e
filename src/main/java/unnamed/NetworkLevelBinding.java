/*
 * Two-way binding of the level field: refresh copies network.level into the parameter, and
 * validate writes the parameter value back.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NetworkLevelBinding extends ExposedHandler
{
	private CBusBaseNetwork network;
	
	public NetworkLevelBinding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
		network.levelParameter.value = network.level;
	}
	@Override
	public final void validate()
	{
		network.level = network.levelParameter.value;
	}
}
