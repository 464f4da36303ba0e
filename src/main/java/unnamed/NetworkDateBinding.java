/*
 * Keeps the date parameter and the network date in step: refresh reads getDate, and validate
 * passes the parameter value to setDate.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NetworkDateBinding extends ExposedHandler
{
	private CBusBaseNetwork network;

	public NetworkDateBinding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
		network.dateParameter.value = network.getDate();
	}
	@Override
	public final void validate()
	{
		network.setDate( network.dateParameter.value );
	}
}
