/*
 * Sends a literal command string to every C-Bus network matched by an address argument, resolved
 * within the session's project. Each network gets an AcceptAllResponse command and its own reply:
 * 300 with the first returned parameter, or 524 if sending fails. Resolution errors or an empty
 * match get 401.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.AddressParseException;

import java.util.Enumeration;
import java.util.StringTokenizer;

public final class SendCommand extends Command
{

    public SendCommand ()
    {
        this.accessControl = new AccessLevel (5);
        this.setHelpText (new String[]
        { "syntax: Send <network-id> <command>", "Sends the literal command <command> to the network." });
    }

    @Override
    public final boolean execute (final CommandContext context, final StringTokenizer args, final CommandSession session)
    {
        // appName receives the first token, the address, and scene the second, the command text.
        final String appName;
        final String scene;

        // First token is the network id, the second the literal command

        if ((appName = nextArg (args)) == null)
        {
            reportError (session);
            return false;
        }

        if ((scene = nextArg (args)) == null)
        {
            reportError (session);
            return false;
        }

        AddressSet result = null;

        try
        {
            // Resolution uses the session's project name; a parse failure replies 401 with its
            // message.
            result = AddressParser.resolveAddresses (context.getProjectName (), appName, false, null);
        }

        catch (final AddressParseException e)
        {
            session.setPendingResponse (401, e.getMessage ());
            return false;
        }

        if (result == null)
        {
            session.setPendingResponse (401, null);
            return false;
        }

        if (result.items.size () <= 0)
        {
            session.setPendingResponse (401, null);
            return false;
        }

        AbstractCommand command;

        // Items that are not CBusNetwork objects are skipped without a reply.
        for (final Enumeration e = result.items.elements (); e.hasMoreElements ();)
        {
            final ManagedObject mo = (ManagedObject) e.nextElement ();
            if (mo instanceof CBusNetwork)
            {
                final CBusNetwork cn = (CBusNetwork) mo;

                command = new AcceptAllResponse (session.createContext ());
                command.setSession (context.getSession ());
                command.setNetwork (cn);
                // The command text is sent uppercased: "abc" goes out as "ABC".
                command.setCommandText (scene.toUpperCase ());
                command.setSent (true);
                command.setRetryOverride (0);
                command.setConfirmThreshold (1);

                try
                {
                    command.send ();
                }

                catch (final CBusCommandException e1)
                {
                    // A failed send replies 524 for that network and moves on, so the other
                    // networks are still tried.
                    session.setPendingResponseWithSource (524, cn.log, "Command send error");
                    continue;
                }

                session.setPendingResponse (300, "Response=" + command.getParamString (0));
            }
        }

        // Always false; results go out only as queued replies.
        return false;
    }
}
