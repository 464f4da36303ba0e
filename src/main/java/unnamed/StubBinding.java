/*
 * Handler that keeps no reference to the network it is given and does nothing on refresh or
 * validate.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class StubBinding extends ExposedHandler
{
	private CBusBaseNetwork network;
	
	public StubBinding( CBusBaseNetwork network )
	{
	}
	
	@Override
	public final void refresh()
	{
	}
	@Override
	public final void validate()
	{
	}
}
