/*
 * Implements PORT IPLIST. With no arguments it walks every network interface on the host and sends
 * one 127 line per non-loopback address, giving the address and the interface's trimmed display
 * name, or 128 when no such address exists. Any argument gives 400, and a failure to enumerate
 * interfaces gives 408.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.StringTokenizer;

public final class IpListCommand extends Command
{
	public IpListCommand()
	{
		this.accessControl = new AccessLevel(4);
		name = "Return a list of IP interfaces on the C-Gate server";
		setHelpText(new String[]{"syntax: PORT IPLIST",
								  "Return a list of IP interfaces on the server."});
	}

	@Override
	protected final boolean execute(
	        		final CommandContext accessCntxt,
	        		final StringTokenizer args,
	        		final CommandSession response)
	{
		int interfacesFound = 0;
		if (args != null && args.hasMoreTokens())
		{
	        // Bad syntax (expected no arguments)
	        response.setPendingResponse(400, null);
	        return false;
		}
		/* Loopback addresses are skipped below */
		Enumeration<NetworkInterface> networkInterfaces = null;
		try
		{
			networkInterfaces = NetworkInterface.getNetworkInterfaces();
		}
		catch (SocketException se)
		{
			response.setPendingResponse(408, "Socket exception" + se.getMessage());
			return false;
		}
		while (networkInterfaces.hasMoreElements())
		{
			final NetworkInterface netInterface = networkInterfaces.nextElement();
			String ifName = netInterface.getDisplayName();
			// A null display name is replaced by an empty string, so the interface field is still
			// printed.
			if (ifName == null)
			{
				ifName = "";
			}
			else
			{
				ifName = ifName.trim();
			}
			// An interface may carry several addresses, IPv4 and IPv6 alike, and each one gets its
			// own line.
			for (final Enumeration<InetAddress> inetAddresses =
				 netInterface.getInetAddresses();
				 inetAddresses.hasMoreElements();)
			{
				final InetAddress inetAddress = inetAddresses.nextElement();
				final String ipAddress = inetAddress.getHostAddress();
				// Loopback addresses are not counted, so a host with only loopback addresses ends
				// with the 128 reply.
				if (!inetAddress.isLoopbackAddress())
				{
		            response.setPendingResponse(127, "address=" + ipAddress +  " interface=" + ifName);
	                ++interfacesFound;
				}
			}
		}
		if (interfacesFound == 0)
		{
			response.setPendingResponse(128,
					   "no interfaces found");
		}
		return false;
	}
}
