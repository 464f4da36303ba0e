/*
 * On refresh, reports the interface type as text: "Wireless" when the network's wireless flag is
 * set, otherwise "Wired".
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class InterfaceTypeBinding extends ExposedHandler
{
	private CBusBaseNetwork network;

	public InterfaceTypeBinding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
		if ( network.wireless )
		{
			network.interfaceTypeParameter.value = "Wireless";
		}
		else
		{
			network.interfaceTypeParameter.value = "Wired";
		}
	}
}
