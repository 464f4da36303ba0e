/*
 * Handler whose constructor ignores the network it is given and whose refresh and validate do
 * nothing.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class DisabledBinding extends ExposedHandler
{
	private CBusBaseNetwork network;

	public DisabledBinding( CBusBaseNetwork network )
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
