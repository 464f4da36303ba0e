/*
 * On refresh, mirrors the transmitter's restart-requested flag into the gated parameter, and
 * reports false when the network has no transmitter.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NetworkGatedBinding extends ExposedHandler
{
	private CBusBaseNetwork network;
	
	public NetworkGatedBinding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
		if ( network.transmitter != null )
		{
			network.gatedParameter.value = network.transmitter.restartRequested;
		}
		else
		{
			network.gatedParameter.value = false;
		}
	}
}
