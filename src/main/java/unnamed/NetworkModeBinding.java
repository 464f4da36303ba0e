/*
 * Two-way binding of the mode field: refresh copies network.mode into the parameter, and validate
 * writes the parameter value back.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NetworkModeBinding extends ExposedHandler
{
	private CBusBaseNetwork network;
	
	public NetworkModeBinding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
		network.modeParameter.value = network.mode;
	}
	@Override
	public final void validate()
	{
		network.mode = network.modeParameter.value;
	}
}
