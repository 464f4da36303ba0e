package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

/**
 * Shows the session ID, or sets a tag name for the session.
 */
public final class TagCommand extends Command
{
	public TagCommand()
	{
		this.accessControl = new AccessLevel(3);
	}

	@Override
	protected final boolean execute(CommandContext context, StringTokenizer st, CommandSession out)
	{
		// With no arguments the reply is the session's "name" property, reported as sessionID.
		if (st == null || st.hasMoreTokens() == false)
		{
			out.setPendingResponse(300, "sessionID=" + context.getProperty("name"));
			return false;
		}

		String arg = st.nextToken();
		if (arg.equalsIgnoreCase("all"))
		{
			// "all" lists every live session with its id and tag.
			ConnectionTracker.describeAll(out);
			return false;
		}
		else if (arg.equalsIgnoreCase("tag") == false)  
		{ 
			out.setPendingResponse(400, null); 
			return false; 
		}

		else if (st.hasMoreTokens() == false)
		{
			out.setPendingResponse(400, "tag name not supplied"); 
			return false; 
		}

		// The tag name is the rest of the tokens, joined by single spaces.
		String tag = st.nextToken();
		while (st.hasMoreTokens())  tag += " " + st.nextToken(); 
			
		String sessionID = context.getProperty("name");
			
		// Register the tag for the session "name"
		boolean unique = ConnectionTracker.registerTag(sessionID, tag);
		// registerTag returns false when the tag is already taken, and the reply is then 408.
		if (unique)
		{
			reportSuccess(out);
		}
		else
		{
			out.setPendingResponse(408, "tag name has already been set");
		}

		return false;
	}
}
