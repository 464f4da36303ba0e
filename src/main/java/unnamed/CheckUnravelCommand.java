package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

public final class CheckUnravelCommand extends Command
  {
    public CheckUnravelCommand()
      {
        /* initialize command */
        super.accessControl = new AccessLevel(4);
        super.name = "Test a network as to whether an unravel is required";

        super.setHelpText(new String[]
          {
            "syntax: NET CHECK_UNRAVEL <net-address> <mmi-count> [ NORESET ] [<retries>]",
            "Ttest a network to see if an unravel is required.",
            " <net-address> is a valid network address.",
            " <mmi-count> is the number of mmi operations to perform",
            " <retries> (optional) is the number of command retries before failure",
          });
      }

    /**
     *
     * Obsolete command; always reports an error to the client.
     *
     * @param context
     * @param arguments         Command arguments (ignored).
     * @param session           The client requesting the command.
     *
     * @return False if no exit error.
     */

    @Override
    protected final boolean execute(CommandContext context, StringTokenizer arguments, CommandSession session)
      {
        session.setPendingResponse(400, "This command is obsolete.  Please use 'net checkunit' instead.");
        return false;
      }

  }
