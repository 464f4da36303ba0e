/*
 * Answers HELP. execute strips the /external and /internal flags and looks up the remaining words
 * in a help file, which is loaded into a static list of entries. Found lines are shown by putting
 * them in place as this command's help text for one call. With /internal, or when the file gives
 * nothing, it falls back to the named command's own help from the dispatcher table, or reports an
 * error.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Lists the Cbus commands that can be run, and argument details for each command.
 */
final class NameLister extends Command {

	private static String helpFilePath = "help/cmds.txt";

	private static ArrayList helpEntries = null;

	public NameLister() {
		accessControl = new AccessLevel(2);

		String[] textHelp = {
				"Type HELP <command> for help details for a command." };

		setHelpText(textHelp);
	}

	//	
	// Help command processor entry point.
	// 
	@Override
	protected final boolean execute(CommandContext context, StringTokenizer tokens, CommandSession session) {
		boolean external = false;
		boolean internal = false;

		StringTokenizer internalTokens = tokens;

		StringBuilder sb = new StringBuilder();

		/*
		 * Parse the tokens, extract flags
		 */
		while (internalTokens.countTokens() > 0) {
			String current = internalTokens.nextToken();

			if (current.toLowerCase().equals("/external")) {
				external = true;
			} else if (current.toLowerCase().equals("/internal")) {
				internal = true;
			} else {
				sb.append(current);
				sb.append(" ");
			}
		}

		if (!internal) {
			String cmdname = sb.toString().trim();

			if (cmdname.equals("")) {
				// An empty argument becomes "help", so a plain HELP shows the file's entry for
				// help itself.
				cmdname = "help";
			}

			ArrayList al = findHelp(cmdname);

			if ((al != null) && (al.size() > 0)) {
				String[] textHelp = new String[al.size()];

				for (int i = 0; i < al.size(); i++) {
					textHelp[i] = ((String) al.get(i));
				}

				String[] oldHelp = this.helpText;

				setHelpText(textHelp);

				try {
					showHelp(context, tokens, session);
				} finally {
					// The old text is restored in finally, so later calls start from the
					// constructor's text even if showHelp throws.
					setHelpText(oldHelp);
				}

				return false;
			}

			if (external) {
				// With /external, a missing file entry ends here with an error and does not fall
				// back to command help.
				reportErrorMessage(session, "No help found.");
				return false;
			}
		}

		internalTokens = new StringTokenizer(sb.toString());

		String command = nextArg(internalTokens);

		if (command == null) {
			showHelp(context, internalTokens, session);
		} else {
			Command cmd = (Command) (CommandDispatcher.commands.get(command.toLowerCase()));

			if (cmd == null) {
				reportError(session);
			} else {
				cmd.showHelp(context, internalTokens, session);
			}
		}

		return false;
	}

	//	
	// Find the help lines for the given command, or the list of all commands for "*".
	// Returns null if the help file cannot be loaded.
	// 
	public static ArrayList findHelp(String help) {
		// The file is read on the first call, or again whenever no entries are loaded; entries are
		// split on ~#~ and blank ones are dropped.
		if ((helpEntries == null) || (helpEntries.isEmpty())) {
			HelpResourceLoader helpLoader = new HelpResourceLoader();
			String helpString = helpLoader.load(helpFilePath);

			if (helpString == null) {
				return null;
			}

			helpEntries = new ArrayList();

			String[] tokens = helpString.split("~#~");
			for (int i = 0; i < tokens.length; i++) {
				String entry = tokens[i].trim();

				if (!entry.equals("")) {
					helpEntries.add(entry);
				}
			}

		}

		boolean getAll = false;

		ArrayList reply = new ArrayList();

		help = help.trim();

		// For "*", two header lines come first, then the first line of every entry except entries
		// whose first line is "#"; "?" is treated as "help".
		if (help.equals("*")) {
			getAll = true;
			reply.add("The valid C-Gate commands follow.");
			reply.add("Type HELP <cmd> to get more detail on any command.");
		} else if (help.equals("?")) {
			help = "help";
		}

		for (int i = 0; i < helpEntries.size(); i++) {
			String currentEntry = (String) helpEntries.get(i);

			// The first CRLF-separated line of an entry is its command name. A case-insensitive
			// match returns all of that entry's lines, and no match gives an empty list.
			String[] details = currentEntry.split("\r\n");

			if (details.length == 0)
				continue;

			String currentCmd = details[0].toLowerCase();

			if (getAll) {
				if (!currentCmd.equals("#")) {
					reply.add(details[0]);
				}
			} else {
				if (currentCmd.equalsIgnoreCase(help)) {
					for (int r = 0; r < details.length; r++) {
						reply.add(details[r]);
					}

					return reply;
				}
			}
		}

		return reply;
	}
}
