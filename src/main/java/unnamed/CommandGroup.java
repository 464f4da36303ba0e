package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.expose.AccessControlSecurityException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class CommandGroup extends Command
{
	/**
	 * Keys are stored in upper case by registerCommand. Every lookup uppercases the word first.
	 */
	private Hashtable subcommands = new Hashtable();
	protected String commandWord = "[unknown]";

	/**
	 * execute
	 * @param context CommandContext
	 * @param st StringTokenizer
	 * @param session CommandSession
	 * @return boolean
	 */
	@Override
	protected final boolean execute(CommandContext context, StringTokenizer st,
	    CommandSession session)
	{
		// With no subcommand word, usage is shown instead of an error.
		if (!st.hasMoreTokens())
		{
			return showUsage(context, st, session);
		}

		String cmdname = st.nextToken();
		cmdname = cmdname.toUpperCase();

		if (cmdname.equals("?"))
		{
			return showUsage(context, st, session);
		}

		// Lookup is case-insensitive because the word was uppercased. The remaining tokens go to
		// the subcommand.
		Command cmd = (Command)this.subcommands.get(cmdname);

		if (cmd != null)
		{
			return cmd.run(context, st, session);
		}

		// An unknown subcommand reports an error and returns false.
		reportError(session);
		return false;
	}

	/**
	 * dispatch
	 * @param context CommandContext
	 * @param st StringTokenizer
	 * @param session CommandSession
	 * @return boolean
	 */
	private boolean dispatch(CommandContext context, StringTokenizer st,
	    CommandSession session)
	{
		if (!st.hasMoreTokens())
		{
			return showUsage(context, st, session);
		}

		final String cmdname = st.nextToken().toUpperCase();

		if (cmdname.equals("?"))
		{
			return showUsage(context, st, session);
		}

		final Command cmd = (Command)this.subcommands.get(cmdname);

		if (cmd != null)
		{
			return cmd.run(context, st, session);
		}

		reportError(session);
		return false;
	}

	/**
	 * registerCommand
	 * @param key String
	 * @param cmd Command
	 */
	protected final void registerCommand(String key, Command cmd)
	{
		// A null key throws NullPointerException. Keys differing only in case replace each other.
		key = key.toUpperCase();
		subcommands.put(key, cmd);
	}

	/**
	 * showUsage
	 * @param context CommandContext
	 * @param st StringTokenizer
	 * @param session CommandSession
	 * @return boolean
	 */
	private boolean showUsage(CommandContext context, StringTokenizer st,
	    CommandSession session)
	{
		try
		{
			// Usage is shown only at the command's access level. Without accessControl, anyone
			// sees it.
			if (accessControl != null)
				accessControl.requireLevel(context.id);
		}
		catch (AccessControlSecurityException e)
		{
			reportError(session);
			return false;
		}

		new NameLister();
		final ArrayList keywords = NameLister.findHelp(commandWord);

		// Without help text for commandWord, the subcommand list is shown instead.
		if (keywords == null || keywords.size() <= 0)
			return listCommands(context, session);

		Iterator i = keywords.iterator();
		String tmpkw;

		while (i.hasNext())
		{
			tmpkw = (String)i.next();
			session.setPendingResponse(101, tmpkw);
		}
		// The response is finished here, and false is returned as for the listing.
		session.finishCommand();
		return false;
	}

	/**
	 * listCommands
	 * @param context CommandContext
	 * @param session CommandSession
	 * @return boolean
	 */
	private boolean listCommands(CommandContext context, CommandSession session)
	{
		// assumes that context includes security information

		try
		{
			if (accessControl != null)
				accessControl.requireLevel(context.id);
		}
		catch (AccessControlSecurityException e)
		{
			reportError(session);
			return false;
		}

		session.setPendingResponse(101, commandWord
		    + " commands:");
		session.setPendingResponse(101, " " + commandWord
		    + " ? Help for these commands");

		// present commands in sorted order

		final TreeSet allKeys = new TreeSet(subcommands.keySet());
		Iterator i = allKeys.iterator();

		String cmdname;
		Command cmd;

		while (i.hasNext())
		{
			final String key = (String)i.next();
			// Keys are already upper case, so this lookup finds the same entry.
			cmdname = key.toUpperCase();
			cmd = (Command)subcommands.get(cmdname);

			session.setPendingResponse(101, " " + commandWord
			    + " " + cmdname + " - " + cmd.name);
		}

		session.finishCommand();
		return false;
	}

	/**
	 * showHelp
	 * @param context CommandContext
	 * @param st StringTokenizer
	 * @param session CommandSession
	 */
	@Override
	public final void showHelp(CommandContext context, StringTokenizer st,
	    CommandSession session)
	{
		// parse off the next arg and find the subcommand
		if (!st.hasMoreTokens())
		{
			showUsage(context, st, session);
			return;
		}

		String arg = st.nextToken();

		if (arg.equals("?"))
		{
			showUsage(context, st, session);
			return;
		}

		// The rest of the tokenizer is passed on, so nested groups resolve further words.
		Command cmd = (Command)this.subcommands.get(arg.toUpperCase());

		if (cmd != null)
		{
			cmd.showHelp(context, st, session);
			return;
		}

		reportError(session);
	}
}
