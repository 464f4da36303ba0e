/*
 * Two-way binding of the raw state value, unlike the flag binding: refresh copies network.state
 * into the parameter, and validate copies it back.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NetworkStateValueBinding extends ExposedHandler
{
	private CBusBaseNetwork network;

	public NetworkStateValueBinding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
		network.stateParameter.value = network.state;
	}
	@Override
	public final void validate()
	{
		network.state = network.stateParameter.value;
	}
}
