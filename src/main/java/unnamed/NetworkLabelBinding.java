/*
 * On refresh, copies the network's label into its label parameter, overwriting what the parameter
 * held.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;

public final class NetworkLabelBinding extends ExposedHandler
{
	private CBusBaseNetwork network;

	public NetworkLabelBinding( CBusBaseNetwork network )
	{
		this.network = network;
	}
	
	@Override
	public final void refresh()
	{
		network.labelParameter.value = network.label;
	}
}
