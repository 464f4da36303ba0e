/*
 * Implements a command that takes no arguments. It replies with one debug-summary line for each
 * network node the project manager knows across all projects, or with one not-found line when
 * there are none.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public final class ListAllNetworksCommand extends Command
{
	public ListAllNetworksCommand()
	{
		accessControl = new AccessLevel(4);
		name = "Return a list of all networks defined in ALL projects";

		String[] helpLines = {
			"syntax: NET LIST_ALL",
			"Return a list of all networks defined in ALL projects." };

		setHelpText(helpLines);
	}

	// a concrete execute() implementation
	@Override
	protected final boolean execute(CommandContext context, StringTokenizer st,
	    CommandSession session)
	{
		// Any extra argument is rejected with 400, and a null tokenizer counts as no arguments.
		if ((st != null) && (st.hasMoreTokens()))
		{
			session.setPendingResponse(400, null);
			return false; // don't continue
		}

		List nodes;

		if ((nodes = ProjectManager.getNetworkNodes()).size() > 0)
		{
			for (Iterator i = nodes.iterator(); i.hasNext();)
			{
				NetworkNode nn = (NetworkNode)i.next();

				session.setPendingResponse(135, nn
				    .getDebugSummary(true));
			} // end for
		}
		else
		{
			session.setPendingResponse(132, "no networks found");
		}
		return false; // we're done
	}
}
