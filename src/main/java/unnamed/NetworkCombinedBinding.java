/*
 * On refresh, sets the combined parameter to the combined prefix, a plus sign and the tag, e.g.
 * "p" and "t" give "p+t".
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NetworkCombinedBinding extends ExposedHandler
{
	private CBusBaseNetwork network;

	public NetworkCombinedBinding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
		network.combinedParameter.value = network.getCombinedPrefix() + "+" + network.tag;
	}
}
