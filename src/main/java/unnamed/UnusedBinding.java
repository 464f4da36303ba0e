/*
 * Handler whose constructor ignores the network argument and adds no behaviour.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class UnusedBinding extends ExposedHandler
{
	private CBusBaseNetwork network;

	public UnusedBinding( CBusBaseNetwork network )
	{
	}
}
