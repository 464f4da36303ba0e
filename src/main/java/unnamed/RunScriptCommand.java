package unnamed;

import com.brinono.cgate.cmd.Command;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Writer;
import java.util.StringTokenizer;

/**
 * Run command lines from the given file (a file is called a script 
 * here, since it is a script of commands to run).
 *
 * Example:
 *   run simple.script
 */
public final class RunScriptCommand extends Command
{
	public RunScriptCommand()
	{
		this.accessControl = new AccessLevel(3);
		setHelpText(new String[] { 
			"syntax: RUN <script-name> [QUIET]",
			"Run the script given in the scriptname.",
			"QUIET supresses a display of the commands being executed."
			});
	}
	@Override
	protected final boolean execute(CommandContext access, StringTokenizer st, CommandSession out)
	{
		String scriptName = nextArg(st); 
		if (scriptName == null) { reportError(out);  return false; }
		
		String quietArg = nextArg(st);
		// Only a second argument equal to "quiet", in any case, turns on quiet mode. Anything else
		// is ignored.
		boolean quiet = (quietArg != null) && quietArg.equalsIgnoreCase("quiet");

		runScript(access, scriptName, out, quiet);
		return false;
	}

	/**
	 * Runs the script commands.
	 *
	 * @param access is the caller's access context.  Any command is 
	 *   executed with the access level of the user who ran the command
	 *   script.
	 *
	 * @param filename is the local file name for the script.  It is 
	 *   relative to the directory given by the macro-path config value.
	 *
	 * @param out is the client response to which responses are sent.
	 *
	 * @param quiet true suppresses the echo of the commands and of
	 *   their responses.
	 *
	 */
	private static boolean runScript(CommandContext access, String filename,
		CommandSession out, boolean quiet)
	{
		// A CommandSession with a null writer acts as a sink so that later responses need no null
		// checks.
		if (out == null) out = new CommandSession((Writer) null);
		LineNumberReader in;
		try
		{
			File scriptDir = new File(CbusMemoryRequest.getConfigValue("macro-path", null));
			File ctlFile = new File(scriptDir, filename);
			// Canonical paths are compared so that "../" or symlinks cannot reach a file outside
			// macro-path. Both the failed check and an unreadable file are reported as 413.
			if (isInsideDirectory(new File(scriptDir, "."), ctlFile) == false)
				throw new IOException("Script is outside the macro-path directory");
			in = new LineNumberReader(new FileReader(ctlFile));
		}
		catch (IOException e)
		{
			out.setPendingResponse(413, filename);
			return false;
		}

		if (quiet == false)  
			out.setPendingResponse(110, filename);

		try
		{
			// One dispatcher serves the whole script, and every line runs with the caller's
			// access.
			CommandDispatcher dispatcher = new CommandDispatcher();
			String line = in.readLine();
			while (line != null)
			{
				LineTokenizer tokens = new LineTokenizer(line);

				// Comment?
				boolean comment = tokens.text.startsWith("//") || tokens.text.startsWith("#");
				if (comment == false)
				{
					// Execute command from script
					String commandToken = tokens.tokenizer.hasMoreTokens()
						? tokens.tokenizer.nextToken() : null;  // remove command token
					if (commandToken != null)
					{
						if (quiet == false)  
							out.setPendingResponse(112, line);  // Echo command

						ErrorTrackingResponse writer = new ErrorTrackingResponse( 
							(quiet == false) ? out : null);
						if (tokens.tokenizer == null)  return false;
						dispatcher.execute(access, commandToken, tokens.tokenizer, writer,
							true,
							null,
							line,
							null);

						// Terminate on error, using last message detail
						// as error detail.
						writer.finishCommand();
						// The script stops at the first 4xx or 5xx response and reports 410 with
						// the line number and the last response detail. Later lines never run.
						if (writer.isError())
						{
							String detailWithContext = "line number " + in.getLineNumber() +
								" (command: " + line + " response: " + writer.getDetail() + ")";
							out.setPendingResponse(410, detailWithContext);
							return false;
						}
					}
				}
				line = in.readLine();
			}
			in.close();
		}
		catch (IOException e)
		{
			// On a read error the loop stops and the script is still reported as finished with ok.
			// The finally block closes the reader again.
			try { in.close(); }
			catch (IOException ex) { }
		}
		finally
		{
			try { in.close(); }
			catch (IOException e) { }
		}

		if (quiet == false)
			out.setPendingResponse(111, filename);

		reportSuccess(out);
		return true;
	}

	// Returns true if the file resolves to a location within the directory.
	private static boolean isInsideDirectory(File dir, File file) throws IOException
	{
		String dirPath = dir.getCanonicalPath();
		// The trailing separator stops "/scripts2" from matching the directory "/scripts".
		if (dirPath.endsWith(File.separator) == false)  dirPath += File.separator;
		return file.getCanonicalPath().startsWith(dirPath);
	}
}
