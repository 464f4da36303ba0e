/*
 * Refresh leaves the watchdog parameter untouched, and validate calls triggerWatchdog on the
 * network only when the parameter value is true.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NetworkWatchdogBinding extends ExposedHandler
{
	private CBusBaseNetwork network;

	public NetworkWatchdogBinding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
	}
	@Override
	public final void validate()
	{
		if ( network.watchdogParameter.value )
		{
			network.triggerWatchdog();
		}
	}
}
