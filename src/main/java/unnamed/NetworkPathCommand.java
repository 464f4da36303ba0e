package unnamed;

import com.brinono.cgate.tag.PathDiscoverException;
import com.brinono.cgate.tag.TagAddressException;

import java.util.StringTokenizer;

/**
 * Matches "dbnetworkpath &lt;network&gt; &lt;address&gt; [compact]".
 * Attempts to discover a path from the first network address or name
 * given through to the second network address or name, and reports the
 * networks on that path.
 */
public final class NetworkPathCommand extends TagDatabaseCommand
{
	public NetworkPathCommand()
	{
		super();

		accessControl = new AccessLevel(4);

		// Registering here makes the command reachable as soon as an instance is created.
		CommandDispatcher.register("dbnetworkpath", this);
	}

	@Override
	public final boolean execute(CommandContext context, StringTokenizer args, CommandSession session)
	{
		// look for starting network address or name
		String startNet = nextArg(args);
		if (startNet == null)
		{
			// no address given
			reportErrorMessage(session, "No starting network given");
			return false;
		}

		// look for ending network address or name
		String endNet = nextArg(args);
		if (endNet == null)
		{
			// no address given
			reportErrorMessage(session, "No ending address given");
			return false;
		}

		// look for 'compact' option
		boolean compact = false;

		// The option is optional; any word other than compact is ignored and leaves long form in
		// place.
		String compactOption = nextArg(args);
		if (compactOption == null)
		{
			compact = false;
		}
		else if (compactOption.equalsIgnoreCase("compact"))
		{
			compact = true;
		}
		else if (compactOption.equalsIgnoreCase(""))
		{
			compact = false;
		}

		// look up database for project
		TagDatabase database = ComponentLoader.resolveNetwork(context.getProjectName(), startNet);
		if (database == null)
		{
			reportNoTagDatabase(session);
			return false;
		}

		PathFinder pathFinder = new PathFinder(database);

		try
		{
			// the project database must hold an installation with a project, and both ends must
			// name exactly one network; discover checks these and explores every bridge path
			pathFinder.discover(startNet, endNet);

			// discover what path exists from the first to the second
			if (!compact)
			{
				// report in long form: the network OIDs of the shortest path
				String[] netByOId = pathFinder.getOids();

				// A null or empty path is thrown as a discovery failure so the catch below reports
				// it with code 408.
				if (netByOId != null && netByOId.length > 0)
				{
					// send them all back
					for (int i = 0; i < netByOId.length; i++)
					{
						// One 137 response per network, in the order getOids returns them.
						session.setPendingResponse(137, netByOId[i]);
					}
				}
				else
				{
					// got empty path between source nets
					throw new PathDiscoverException("Empty path");
				}
			}
			else
			{
				// Compact form sends the whole path as a single 136 response.
				session.setPendingResponse(136, pathFinder.getAddressPath());
			}
		}
		catch (TagAddressException e)
		{
			session.setPendingResponse(401, e.getMessage());
		}
		catch (PathDiscoverException e)
		{
			session.setPendingResponse(408, "Network path discovery failed: " + e.getMessage());
		}


		// Returns false on every path, success included; results reach the client only through
		// pending responses.
		return false;
	}


} // class NetworkPathCommand
