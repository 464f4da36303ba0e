/*
 * Implements a command that creates a network in the session's current project and hands its name,
 * type, interface address and any trailing options to the project's network manager. Fewer than
 * three arguments gives 400. A project lookup failure, a missing manager or a failed creation
 * gives 408 with the cause.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusNetworksException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;

import java.util.StringTokenizer;

public final class NetCreateCommand extends Command
{
	public NetCreateCommand()
	{
		accessControl = new AccessLevel(4);
		name = "Create a new network definition in the current project";
		
		String [] helpLines =
		{
			"syntax: NET CREATE <name> <type> <interface-address> [<options>]",
			"Create a new network definition in the current project.",
			" <name> is a valid network name.",
			" <type> is the interface type (such as serial, cni, bridge, ..)",
			" <interface-address> is the address of the port for this network",
			" <options> (optional) depend on the network type."
		};
		
		setHelpText(helpLines);
	}

	// a concrete execute() implementation
	@Override
	protected final boolean execute(CommandContext context, StringTokenizer st, CommandSession session)
	{
		String name;
		String type;
		String addr;
		
		// countTokens counts every remaining token, so three is the minimum and any further tokens
		// become options.
		if((st == null) || (st.countTokens() < 3))
		{
			session.setPendingResponse(400, null);
			return false;
		}
	
		name = st.nextToken();
		type = st.nextToken();
		addr = st.nextToken();

		Project project;
		
		try
		{
			project = ProjectManager.getProject(context.getProjectName());
		}
		catch (ProjectException e)
		{
			session.setPendingResponse(408, e.getMessage());
			return false; // don't continue
		}
		
		NetworkManager nm;

		if ((nm = project.getNetworkManager()) == null)
		{
			session.setPendingResponse(408, "no network controller for this project");
			return false; // don't continue
		}

		// Tokens after the address are combined by joinTokens into the options string.
		String options = joinTokens(st);
		
		try
		{
			// Success is reported only when createNetwork returns without throwing.
			nm.createNetwork(name, type, addr, options);
			reportSuccess(session);
		}
		catch (CBusNetworksException e)
		{
			session.setPendingResponse(408, e.getMessage());
			return false; // don't continue
		}

		// command is done
		return false; // don't wait for responses
	}
}
