/*
 * Two-way binding of the option field: refresh copies network.option into the parameter, and
 * validate writes the parameter value back onto the network.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NetworkOptionBinding extends ExposedHandler
{
	private CBusBaseNetwork network;

	public NetworkOptionBinding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
		network.optionParameter.value = network.option;
	}
	@Override
	public final void validate()
	{
		network.option = network.optionParameter.value;
	}
}
