package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.sys.expose.AccessControlSecurityException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * Dispatches the next token to a subcommand registered under its upper-cased name, or shows help
 * when nothing or "?" follows.
 */
public class
CommandGroup extends Command {

	public CommandGroup() { }

	private final Hashtable<String, Command> commands = new Hashtable<String, Command>();

	public	String	name = "[unknown]";	/** The name of the command, as it is called */

	public boolean reflectNew = false; // create a fresh instance of the command before running it

	@Override
	protected boolean runCommand(AccessContext context,
				     StringTokenizer tokenizer,
				     Response response) {

		// if no more input then show the help list
		if (!tokenizer.hasMoreTokens()) {
			return showHelpList(context, tokenizer, response);
		}

		String	cmd = tokenizer.nextToken();
		String	uppercase = cmd.toUpperCase();

		if (uppercase.equals("?")) {
			// show the help list
			return showHelpList(context, tokenizer, response);
		}

		// attempt command resolution
		Command cmd1 = commands.get(uppercase);

		// With reflectNew set, a fresh instance is run in place of the registered one.
		if ((cmd1 = resolveCommand(cmd1)) != null) {
			// found a command -- it can be used for further processing
			return cmd1.runCommand(context, tokenizer, response);
		} else {
			syntaxError(response);
			return false;
		}
	}

	private
	boolean dispatch(AccessContext context,
				     StringTokenizer tokenizer,
				     Response response) {

		// if no more input then show the help list
		if (!tokenizer.hasMoreTokens()) {
			return showHelpList(context, tokenizer, response);
		}

		String	cmd = tokenizer.nextToken();
		String	uppercase = cmd.toUpperCase();

		if (uppercase.equals("?")) {
			// show the help list
			return showHelpList(context, tokenizer, response);
		}

		// attempt command resolution
		Command cmd1 = commands.get(uppercase);

		if ((cmd1 = resolveCommand(cmd1)) != null) {
			// found a command -- it can be used for further processing
			return cmd1.runCommand(context, tokenizer, response);
		} else {
			syntaxError(response);
			return false;
		}
	}



	/**
	 * Only when reflectNew is set, and never for lazy commands, a new instance of the command's
	 * class is made; if that fails the error is reported and the registered instance is used.
	 */
	public final
	Command resolveCommand(Command cmd1) {

		if (reflectNew == true) {

			if (	cmd1 != null &&
				!(cmd1 instanceof LazyCommand) &&
				cmd1.getClass() != null) {

				try {
					Class	newCommandClass = cmd1.getClass();

					// now create a new instance
					Command	createdCommand = newCommandInstance(newCommandClass);

					if (createdCommand != null) {
						cmd1 = createdCommand;
					}

				} catch (Exception e) {
					SysEvent.report(e);	
					// continue running with the old version
				}
			}
		}

		return cmd1;
	}

	/**
	 * Falls back to the first declared constructor with access forced when the public no-argument
	 * route is refused; that constructor must take no arguments or newInstance throws.
	 */
	private static 
	Command newCommandInstance(Class<?> newCommandClass) throws IllegalAccessException, InstantiationException, InvocationTargetException {
		Command	result = null;

		try {
			result = (Command)newCommandClass.newInstance();

		} catch (IllegalAccessException iae) {
			// case for instantiating private command class

			Constructor cons[] = newCommandClass.getDeclaredConstructors();

			if (cons.length > 0) {
				cons[0].setAccessible(true);
				result =
					(Command)
						cons[0].newInstance();

				SysEvent.report(iae);
			}
		}

		return result;
	}

	public	final
	void addCommand(String s, Command c) {
		// Keys are upper-cased on insert so lookups match regardless of the case typed.
		commands.put(s.toUpperCase(), c);
	}

	public final 
	Map<String, Command> getCommands() {
		// A read-only view; registration must go through addCommand.
		return Collections.unmodifiableMap(commands);
	}

	private
	boolean showHelpList(AccessContext context, StringTokenizer tokenizer, Response r) {

		/*
		 * Responds with the help text for this group, or with
		 * the list of its subcommands
		 */

		try {
			// Users below this group's level get a plain syntax error, so the group's existence is
			// not revealed.
			if (accessControl != null) {
				// don't show command to anyone who fails non-null check
				accessControl.checkAccess(
						context.level
						);
			}
		} catch (AccessControlSecurityException e) {
			// don't say anything to those without an access level that
			// has permission to access this command
			syntaxError(r);
			return false;
		}

		 // not supplying anything else? then show help for this group
		HelpCommand hc = new HelpCommand();
		// Text from the help file under this group's name takes priority; the subcommand list is
		// shown only when no such entry exists.
		ArrayList<String> hclist = hc.loadHelp(name);
		
		if (hclist != null && hclist.size() > 0) {
			for (String line : hclist) {
				r.addLine(101, line);
			}
		
			r.flush();
			
			return false;
		}
		
		/*
		 * else show the subcommands, after the initial help message
		 * that tells the user that he can get help for this command
		 */
		return showSubcommands(context, r);
	}

	/**
	 * Shows only the existing subcommands of this super command
	 */
	private
	boolean showSubcommands(AccessContext ctx, Response r) {

		try {
			if (accessControl != null) {
				// don't show command to anyone who fails non-null check
				accessControl.checkAccess(
						ctx.level
						);
			}
		} catch (AccessControlSecurityException e) {
			// don't say anything to those without an access level that
			// has permission to access this command
			syntaxError(r);
			return false;
		}

		r.addLine(101, name + " commands:");
		r.addLine(101, " " + name + " ? Help for these commands");

		// Sorted so the subcommand list comes out in a stable alphabetical order.
		TreeSet ts = new TreeSet(commands.keySet());
		
		Iterator x = ts.iterator();
		while (x.hasNext()) {
			String cmd = (String)x.next();
			String lc = cmd.toUpperCase();
			r.addLine(101, " " + name + " " + lc + " - " + ( commands.get(lc)).getDescription());
		}
		r.flush();

		return false;
	}

	@Override
	protected void displayHelp(AccessContext context, StringTokenizer tokens, Response r) {

		if (!tokens.hasMoreTokens()) {
			showHelpList(context, tokens, r);
			return;
		}
		
		String token = tokens.nextToken();
		Command command;

		if (token.equals("?")) {
			// show help request for any
			showHelpList(context, tokens, r);
		} else if ((command = commands.get(token.toUpperCase())) != null) {
			command.displayHelp(context, tokens, r);
		} else {
			syntaxError(r);
		}	
	}

}
