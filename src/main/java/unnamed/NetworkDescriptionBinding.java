/*
 * On refresh, fills the description parameter from the static CBusBaseNetwork.getDescription
 * lookup for this network.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NetworkDescriptionBinding extends ExposedHandler
{
	private CBusBaseNetwork network;

	public NetworkDescriptionBinding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
		network.descriptionParameter.value = CBusBaseNetwork.getDescription( network );
	}
}
