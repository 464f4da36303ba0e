package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

/**
 * Command for the jpython interpreter; it always reports that the
 * interpreter is not available.
 **/
public final class PythonCommand extends Command
{
	/**
	 * Creates the command.
	 */
	public PythonCommand()
	{
		accessControl = new AccessLevel(6);
		setHelpText
		(
		    new String[]
		    {
		        "Syntax:  = ['SP'] <jpython-command>",
		        "Send a command to the jpython interpreter",
		        " <jpython-command> is the jpython command to send"
		    }
		);
	}

	/**
	 * Implementation of Command.execute().
	 */
	@Override
	protected final boolean execute
	(CommandContext			context,
	 StringTokenizer args,
	 CommandSession session
	)
	{
		StringBuffer sb = new StringBuffer();

		// Build up the command string
		while(args.hasMoreTokens())
		{
			sb.append(args.nextToken());

			if(args.hasMoreTokens())
			{
				sb.append(" ");
			}
		}

		// Always answers 408, whatever the input.
		session.setPendingResponse(408, "Not available");
		return (false);
	}
}
