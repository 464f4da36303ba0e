/*
 * Adds one access control rule from the ACCESS ADD arguments and reports the outcome on the
 * command session. The constructor sets the required access level and the help text. execute hands
 * the remaining tokens to the list parser. logCommand keeps those arguments out of the log.
 */
package unnamed;

import com.brinono.cgate.access.AccessControlException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.sys.SysEvent;

import java.util.StringTokenizer;

public final class AccessAddCommand
    extends Command
{
    public AccessAddCommand()
    {
        // Only callers holding access level 4 may run this command.
        this.accessControl = new AccessLevel(4);
        String l_help[] = new String[13];
        l_help[0] = "Syntax:  ACCESS ADD <type> <arguments>";
        l_help[1] = "Add an entry to the access control list";
        l_help[2] = " <type> is \"user\", \"interface\", or \"remote\"";
        l_help[3] = " To add a user entry:";
        l_help[4] = "   user <username> <password> <access-level>";
        l_help[5] = " To add an interface entry:";
        l_help[6] = "   interface <interface-address> <access-level";
        l_help[7] = "   where <interface address> is an hostname, IPv4 or IPv6 address";
        l_help[8] = " To add a remote entry:";
        l_help[9] = "   remote <remote-address> <access-level>";
        l_help[10] = "   where <remote-ddress> is a hostname, IPv4 or IPv6 address";
        l_help[11] = " <access-level> is one of: ";
        l_help[12] = "   None, Connect, Monitor, Operate, Admin, Program, Debug ";

        this.name = "Add an entry to the access control list";
        this.setHelpText(l_help);
    }

    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer a_cmdargs, CommandSession a_conn)
    {
        try
        {
            // The parser reads the remaining tokens itself, so this method does no argument
            // checking of its own.
            AccessControlList.parseRule(a_cmdargs);
            reportSuccess(a_conn);
        }
        catch (AccessControlException snex)
        {
            // Any parse or validation failure is queued as response 408, with the exception text
            // appended.
            a_conn.setPendingResponse(408, "Add failed: " + snex.getMessage());
        }
        return false;
    }

    @Override
    public final void logCommand(AppLogger a_log, String a_cmdstr, CommandSession a_conn)
    {
        // Logs fixed text in place of a_cmdstr, so the password given in a user entry never
        // reaches the log.
        SysEvent.logEvent(9, 761, a_log, "Command: ACCESS ADD [arguments hidden]");
    }

}
