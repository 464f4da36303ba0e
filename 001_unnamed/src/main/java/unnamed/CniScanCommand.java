/*
 * Implements PORT CNISCAN. It reads an optional target address and an optional FAST flag, then
 * runs CniScanner, which sends one 129 line per interface found or 130 when none are found. A scan
 * that throws becomes a single 408 line.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * A C-Gate server command for CNI discovery.
 */
public final class CniScanCommand extends Command
{
	public CniScanCommand()
	{
		this.accessControl = new AccessLevel(4);
		setDescription("Scan an IP address range for C-Bus Network Interfaces");
		setHelpText(new String[]{
				"syntax: PORT CNISCAN [<ip-address>] [FAST]",
				"Scan an IP address range for any C-Bus Network Interfaces",
				" <ip-address> (optional) an IP address or broadcast address",
				"  that will be scanned.",
				" [FAST] do not attempt to connect to each CNI"});
	}

	@Override
	protected final boolean runCommand(
		final AccessContext accessCntxt,
		final StringTokenizer args,
		final Response response)
	{

		boolean fast = false;
		String ipAddressOrNetwork = null;
		try
		{
			String arg = nextArg(args);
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
			// Passes no source address and detailed=false, so the reported lines leave out the
			// mac, serial and unit-address fields.
			cniScanner.scanCnis(null, ipAddressOrNetwork, response, fast, false);
		}
		catch (Exception e)
		{
			response.send(408, "scan failed: " + e.getMessage());
		}

		return false;
	}
}
