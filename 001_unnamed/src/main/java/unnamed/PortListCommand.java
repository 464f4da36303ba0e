/*
 * Implements PORT LIST. Any argument is rejected with 400. Otherwise it asks PortManager for the
 * active supporter's serial ports and sends one 125 line per port, giving its name and an inuse or
 * available status, or 126 when the list is empty.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.portpower.common.PortPluginException;
import com.brinono.portpower.common.PortSupporterException;

import java.util.List;
import java.util.StringTokenizer;

/**
 * A C-Gate server command for port list.
 */
public final class PortListCommand extends Command
{
	public PortListCommand()
	{
		this.accessControl = new AccessLevel(4);
		setDescription("Return a list of local serial ports");
		setHelpText(new String[]{"syntax: PORT LIST",
				                 "Return a list of local serial ports interfaces on the server."});
	}

	@Override
	protected final boolean runCommand(
			final AccessContext accessCntxt,
			final StringTokenizer args,
			final Response response)
	{
		if (args != null && args.hasMoreTokens())
		{
			// Bad syntax (expected no arguments)
			response.send(400, null);
			return false;
		}
		try
		{
			List<PortStatus> list = PortManager.getInstance().listPorts();
			if (list.size() > 0)
			{
				for (PortStatus status : list)
				{
					response.send(125, "port=" + status.port + " status=" + status.status);
				}
			}
			else
			{
				response.send(126, "no ports found");
			}
		}
		catch (final PortPluginException ppe)
		{
			// PortManager.listPorts raises this when no supporter is active, and its message is
			// passed through as the 408 text.
			response.send(408, ppe.getMessage());
		}
		catch (final PortSupporterException pse)
		{
			response.send(408, "Failure in port library: " + pse.getMessage());
		}

		return false;
	}
}
