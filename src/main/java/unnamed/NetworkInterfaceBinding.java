/*
 * Binds the interface parameter to the same interfaceName field the interface address binding
 * uses: refresh reads it, and validate applies changes through changeInterface.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.sys.expose.ParameterOperationFailedException;

public final class NetworkInterfaceBinding extends ExposedHandler
{
	private CBusBaseNetwork network;

	public NetworkInterfaceBinding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
		network.interfaceParameter.value = network.interfaceName;
	}
	@Override
	public final void validate() throws ParameterOperationFailedException
	{
		// A false return from changeInterface is reported to the caller as a
		// ParameterOperationFailedException.
		if ( !network.changeInterface( network.interfaceParameter.value ) )
		{
			throw new ParameterOperationFailedException( "can't change Interface while network is open" );
		}
	}
}
