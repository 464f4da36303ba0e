/*
 * Implements PORT PROBE <type> <address>. It builds a throwaway project named portprobe, asks that
 * project's network controller for a network of the given type on the given address, and calls
 * probe on it. A detected network gives 230 with the serial string that probe returns. A busy port
 * gives 431, no network gives 432, and other failures give 408. Once the project has started, it
 * is closed and deleted whatever the outcome.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.cbus.core.CBusNetworkException;
import com.brinono.cgate.cbus.core.CBusNetworkPortInUseException;
import com.brinono.cgate.cbus.core.CBusNetworkProbeFailedException;
import com.brinono.cgate.cbus.core.CBusNetworksException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * A C-Gate server command for port probe.
 */
public final class PortProbeCommand extends Command
{
	public PortProbeCommand()
	{
		this.accessControl = new AccessLevel(4);
		setDescription("Probe a port for a C-Bus network connection");
		setHelpText(new String[]{"syntax: PORT PROBE <type> <address>",
				                 "Probe a port to detect a C-Bus PC interface or CNI interface",
				                 " <type> the type of port to be probed",
				                 " <address> is the address of the port to be probed."});
	}

	@Override
	protected final boolean runCommand(
			final AccessContext accessCntxt,
			final StringTokenizer args,
			final Response response)
	{
		String type = null;
		// Both tokens are required, in this order. A missing one sends the generic syntax error
		// before any project is created.
		if (args != null && args.hasMoreTokens())
		{
			type = (String) args.nextToken();
		}
		else
		{
			syntaxError(response);
			return false;
		}

		String path = null;
		if (args != null && args.hasMoreTokens())
		{
			path = (String) args.nextToken();
		}
		else
		{
			syntaxError(response);
			return false;
		}

		Project project = null;
		try
		{
			project = ProjectRegistry.createProject("portprobe");
			project.start();
		}
		catch (final ProjectException pe1)
		{
			response.send(408, "can not create temporary project");
			return false;
		}

		try
		{
			final NetworkController nc = project.getNetworkController();
			if (nc == null)
			{
				response.send(408, "no network controller for this project");
				return false;
			}
			CBusBaseNetwork network = null;
			try
			{
				network = nc.createNetwork(null, type, path, null);
			}
			catch (final CBusNetworksException cbne)
			{
				response.send(408, cbne.getMessage());
				return false;
			}

			try
			{
				final String pciSerial = network.probe();
				response.send(230, "Probe succeeded: C-Bus network detected (PCIserial=" + pciSerial + ")");
			}
			catch(final CBusNetworkPortInUseException cbnpue)
			{
				response.send(431, "Probe failed: port in use: " + cbnpue.getMessage());
				return false;
			}
			catch(final CBusNetworkProbeFailedException cbnpfe)
			{
				response.send(432, "Probe failed: No C-Bus network detected: " + cbnpfe.getMessage());
				return false;
			}
			catch(final CBusNetworkException cbne)
			{
				response.send(408, cbne.getMessage());
				return false;
			}
		}
		finally
		{
			// This runs on every return inside the try, including the early 408 returns, so the
			// portprobe project does not stay registered after a failed probe. Errors while
			// closing or deleting are ignored, so they cannot replace the response already sent.
			try
			{
				ProjectRegistry.closeProject(project.name);
				ProjectRegistry.deleteProject(project.name);
			}
			catch (final ProjectException pe2)
			{
				/* don't care */
			}
		}
		return false;
	}
}
