/*
 * Implements PORT CNISCAN2. It differs from CNISCAN in two ways: its first token is the network
 * adapter address to scan from, and it asks CniScanner for detailed lines that add the mac, serial
 * and C-Bus unit address.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * A C-Gate server command for CNI discovery.
 */
public final class CniScan2Command extends Command
{
	public CniScan2Command()
	{
		this.accessControl = new AccessLevel(4);
		setDescription("Scan an IP address range for C-Bus Network Interfaces");
		setHelpText(new String[]{
				"syntax: PORT CNISCAN2 [<interface-address>] [<ip-address>] [FAST]",
				"Scan an IP address range for any C-Bus Network Interfaces",
				" <interface-address> the address of the network adapter to use",
				" <ip-address> (optional) an IP address or broadcast address",
				"  that will be scanned.",
				" [FAST] do not attempt to connect to each CNI"});
	}

	@Override
	protected final boolean runCommand(
		final AccessContext accessContext,
		final StringTokenizer args,
		final Response response)
	{
		boolean fast = false;
		String interfaceAddress = null;
		String ipAddressOrNetwork = null;
		try
		{
			String arg = nextArg(args);
			if (arg != null)
			{
				interfaceAddress = arg;
				arg = nextArg(args);
			}
			if (argEqualsConstant(arg, response, "[fast]", "fast", false)) {
				arg = nextArg(args);
				fast = true;
			}
			ipAddressOrNetwork = arg != null ? arg : "255.255.255.255";
			if (!fast && argEqualsConstant(nextArg(args), response, "[fast]", "fast", false))
			{
				nextArg(args);
				fast = true;
			}
			noMoreArgs(args, response);

		}
		catch (Command.ArgException ae)
		{
			/* Error responses already sent; just return */
			return false;
		}

		final CniScanner cniScanner = new CniScanner();

		try
		{
			// detailed=true is what adds the extra fields. Any exception thrown by the scan
			// becomes a single 408 line.
			cniScanner.scanCnis(interfaceAddress, ipAddressOrNetwork, response, fast, true);
		}
		catch (Exception e)
		{
			response.send(408, "scan failed: " + e.getMessage());
		}

		return false;
	}
}
