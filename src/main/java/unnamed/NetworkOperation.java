/*
 * Opens its network for the given address whenever parseArgs runs, ignoring the tokens. A network
 * exception's message becomes a failed result.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworkException;

import java.util.StringTokenizer;

final class NetworkOperation extends ParameterHandler
{
	private NetworkNode network;

	NetworkOperation(NetworkNode network)
	{
		super();
		this.network = network;
	}

	@Override
	public final CommandResult parseArgs(StringTokenizer st, Address address)
	{
		try
		{
			network.openNetwork(address);
			return new CommandResult(true);
		}
		catch (CBusNetworkException e)
		{
			return new CommandResult(e.getMessage());
		}
	}
}
