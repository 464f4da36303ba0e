package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

final
class HelpCommand extends Command {

	public HelpCommand() {
		accessControl = new AccessLevel(2);
		setHelpText(new String[] {
			"Type HELP <command> for help details for a command."
		});
	} 
	
	@Override
	protected final 
	boolean runCommand(AccessContext context,
					   StringTokenizer st,
					   Response r) {
		String		cmd = null;
		boolean		external = false;
		boolean		internal = false;

		// support help /external COMMAND
		// then get the parameters as well

		StringBuilder	sb = new StringBuilder();

		// The /external and /internal switches may appear anywhere; all other tokens are joined,
		// space separated, into the topic.
		while (st.countTokens() > 0) {
			String next = st.nextToken();

			if (next.toLowerCase().equals("/external")) {
				external = true;
			} else if (next.toLowerCase().equals("/internal")) {
				internal = true;
			} else {
				sb.append(next);
				sb.append(" ");
			}
		}

		// File help is tried first unless /internal is given; /external turns a missing entry into
		// an error instead of falling back to built-in help.
		if (internal == false) {
			// load the external help if it exists
			String help_topic = sb.toString().trim();

			if (help_topic.equals("")) {
				help_topic = "help";
			}
			
			ArrayList hclist = loadHelp(help_topic);

			if (hclist != null && hclist.size() > 0) {

				String[] help = new String[hclist.size()];

				for (int i = 0; i < hclist.size(); ++i) {
					help[i] = (String)hclist.get(i);
				}

				// The built-in help text is swapped for the file text only while it is displayed,
				// and the finally block restores it even if display throws.
				String[] old = this.helpText;

				setHelpText(help);
				
				try {
					displayHelp(context, st, r);
				} finally {
					setHelpText(old);
				}
				return false;
			} else if (external == true) {
				// show error - no help please
				syntaxError(r, "No help found.");
				return false;
			} // otherwise: just run it reverting to internal help
		}

		StringTokenizer args = new StringTokenizer(sb.toString());
		String	arg;

		if ( (arg = nextArg(args)) == null) {
			// display this command's own help,
			// since the user has not entered anything
			displayHelp(context, args, r);

		} else {

			// Built-in help is looked up by the lower-cased first word of the topic.
			cmd = arg.toLowerCase();

			// lookup the command from the dispatcher
			Command x = ((Command)CommandDispatcher.commands.get(cmd));

			if (x == null) {
				syntaxError(r);
			} else {
				x.displayHelp(context, args, r);
			}
		}

		return false;
	}

	/** @param arg Query string to search for. */
	public static
	ArrayList<String> loadHelp(String arg /** String to search for */) {

		FileComparator fr = null;

		// only load once in the help file, then return from memory!;
		if (helpLines == null || helpLines.isEmpty()) {
			
			String	helpText = null;

			fr = new FileComparator();
			helpText = fr.readFile(helpFile);

			if (helpText == null) {
				return null;
			} else {
				helpLines = new ArrayList<String>();
			}

			// parse the help file for readability later

			// sequence to separate entries
			String separationSeq = "~#~";

			// Entries are split on "~#~" and blank entries dropped; within an entry lines are
			// split on CRLF only.
			String[] tokens = helpText.split(separationSeq);

			for (int i = 0; i < tokens.length; ++i) {

				tokens[i] = tokens[i].trim();

				if (tokens[i].equals("")) {
					continue;
				}

				helpLines.add(
					tokens[i]
				);
			}
		}

		boolean all = false;

		// For an unknown topic the result is empty, not null, which callers treat the same as no
		// help.
		ArrayList result = new ArrayList();

		arg = arg.trim();

		if (arg.equals("*")) {
			all = true;

			result.add("The valid C-Gate commands follow.");
			result.add("Type HELP <cmd> to get more detail on any command.");
		
		} else if (arg.equals("?")) {
			arg = "help";
		}

		for (int i =0; i < helpLines.size(); ++i) {
			String entry = (String)helpLines.get(i);


			String lines[] = entry.split("\r\n");

			if (lines.length == 0) {
				continue;
			}

			String commandName = lines[0].toLowerCase(Locale.ENGLISH);

			if (all == true) {

				if (!commandName.equals("#")) {
					result.add(lines[0]);
				}

				continue;
			}

			if (!commandName.equalsIgnoreCase(arg)) {
				continue;
			}

			// this is the entry that matches the command
			for (int j =0; j < lines.length; ++ j) {
				result.add(lines[j]);
			}
			
			break;
		}

		return result;
	}

	private static String helpFile = "help/cmds.txt";
	private static ArrayList<String> helpLines = null;

}
