/*
 * Presents network.state as a flag: refresh gives true only when state is 0, and validate stores 0
 * for true and 2 for false.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NetworkStateBinding extends ExposedHandler
{
	private CBusBaseNetwork network;

	public NetworkStateBinding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
		network.stateFlagParameter.value = (network.state == 0);
	}
	@Override
	public final void validate()
	{
		if ( network.stateFlagParameter.value )
		{
			network.state = 0;
		}
		else
		{
			network.state = 2;
		}
	}
}
