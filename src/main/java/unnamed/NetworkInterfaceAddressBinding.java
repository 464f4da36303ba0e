/*
 * Binds the interface address parameter to the network's interfaceName field: refresh reads the
 * name, and validate asks changeInterface to apply the new value.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;

public final class NetworkInterfaceAddressBinding extends ExposedHandler
{
	private CBusBaseNetwork network;

	public NetworkInterfaceAddressBinding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
		network.interfaceAddressParameter.value = network.interfaceName;
	}
	@Override
	public final void validate() throws ParameterOperationFailedException
	{
		// A false result from changeInterface becomes a ParameterOperationFailedException, so the
		// caller sees the change rejected.
		if ( !network.changeInterface( network.interfaceAddressParameter.value ) )
		{
			throw new ParameterOperationFailedException( "can't change InterfaceAddress while network is open" );
		}
	}
}
