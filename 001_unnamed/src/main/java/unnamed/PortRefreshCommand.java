/*
 * Implements PORT REFRESH. It re-selects the port supporter from configuration, then either
 * refreshes the new active supporter's ports and replies OK, or sends 408 when the supporter
 * reports itself available or when none could be selected.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * A C-Gate server command for port refresh.
 */
public final class PortRefreshCommand extends Command
{
	public PortRefreshCommand()
	{
		this.accessControl = new AccessLevel(4);
		setDescription("Refresh the known local serial ports");
		setHelpText(new String[]{"syntax: PORT REFRESH",
				                 "Refresh the known local serial ports."});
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
			// This forces the portmanager to select the supporter
			// so that configuration changes are picked up.
			PortManager.getInstance().selectSupporter();
		}
		catch(final Exception e)
		{
			response.send(408, "Error refreshing port library: " + e.getMessage());
			return false;
		}

		final PortSupporter supporter = PortManager.getInstance().getActiveSupporter();

		if (supporter != null)
		{
			// A supporter that answers true to isAvailable is treated as keeping its own list
			// current, so refreshPorts is called only on one that answers false.
			if(supporter.isAvailable() == true)
			{
				response.send(408,
						"This command is not applicable.  The list of ports is automatically updated.");
			}
			else
			{
				supporter.refreshPorts();
				this.ok(response);
			}
		}
		else
		{
			final String msg =
			"No active port library!  This is a SERIOUS problem.  Please report this to technical support.";
			response.send(408, msg);
		}

		return false;
	}
}
