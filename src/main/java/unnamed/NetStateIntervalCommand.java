package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

public final class NetStateIntervalCommand extends Command
  {
    public NetStateIntervalCommand()
      {

        /* initialize command */
        super.accessControl = new AccessLevel(4);
        super.name = "Set network status event interval";

        super.setHelpText(new String[]
          {
            "syntax: NET STATE_INTERVAL <state-interval>",
            "Sets network state event interval in seconds.",
            " <state-interval> is the time in seconds between state events for all networks",
            "  A value of 0 disables state events",
          });
      }

    /**
     *
     * Obsolete command; always reports an error to the client.
     *
     * @param context
     * @param arguments Command arguments (ignored).
     * @param session   Command session that originated this command.
     * @return exit status close or not the client session
     */

    @Override
    protected final boolean execute(CommandContext context, StringTokenizer arguments, CommandSession session)
      {
        session.setPendingResponse(400, "This command is obsolete.  Please use 'set projects NetStateInterval X' instead.");
        return false;
      }
  }
