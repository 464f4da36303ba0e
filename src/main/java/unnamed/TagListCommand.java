package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.tag.model.TaggedCBusEntityType;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Implements dbtaglist [&lt;path&gt;] to obtain a listing of tag component
 * paths and tag names for the indicated path.
 */
public final class TagListCommand extends TagDatabaseCommand
{

	/**
	 * Constructs the command.
	 */
	public TagListCommand()
	{
		super();

		// Access level 4 is passed as given and is checked when the command runs.
		accessControl = new AccessLevel(4);

		// Each new instance registers itself under "dbtaglist" as it is constructed.
		CommandDispatcher.register("dbtaglist", this);
	}

	/**
	 * Implements the command.
	 */
	@Override
	public final boolean execute(CommandContext context, StringTokenizer args, CommandSession session)
	{
		String path;

		try
		{
			// look for path
			path = nextArg(args);

			// no additional arguments expected
			checkNoExtraArgs(args, session);

		}
		catch (Command.ArgException e)
		{
			// nothing further to do
			return false;
		}

		// look up database for project
		TagDatabase database = ComponentLoader.resolveNetwork(context.getProjectName(), null);
		if (database == null)
		{
			// With no tag database, only the no-database reply is sent and nothing is listed.
			reportNoTagDatabase(session);
			return false;
		}

		// find TagEntries for path
		ArrayList tagEntries = database.findTagEntries(path);

		// respond with error if no TagEntries returned
		if (tagEntries == null || tagEntries.size() <= 0)
		{
			session.setPendingResponse(401, "No objects found.");
			return false;
		}

		// for each tag entry
		for (int i = 0; i < tagEntries.size(); i++)
		{
			ValueTriple tagEntry = (ValueTriple)tagEntries.get(i);

			// Entries whose second value is not a TaggedCBusEntityType are skipped, so there can
			// be fewer 342 lines than entries.
			if (tagEntry.second instanceof TaggedCBusEntityType)
			{
				TaggedCBusEntityType taggable = (TaggedCBusEntityType)tagEntry.second;

				// send back path + "/TagName=" + tag name
				session.setPendingResponse(342,
										   tagEntry.label + "/TagName=" + taggable.getTagName());
			}
		}


		// Every path returns false because the replies are already pending.
		return false;
	}
} // end class TagListCommand
