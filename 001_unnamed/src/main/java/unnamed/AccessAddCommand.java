/*
 * Handles the ACCESS ADD command. The constructor sets the command's access level, description and
 * help text. runCommand hands the remaining tokens to AccessControl.addEntry and answers with
 * either ok or a 408 error. sendCommandEvent posts a system event for the command with its
 * arguments hidden.
 */
package unnamed;

import com.brinono.cgate.access.AccessControlException;
import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.ObjectSignature;
import com.brinono.cgate.sys.SysEvent;

import java.util.StringTokenizer;

/**
*  AccessAdd command processor implementation
*/
public final class AccessAddCommand extends Command
{
	// Constructors

	/**
	*  Constructs a new instance
	*/
	public AccessAddCommand()
	{
		accessControl = new AccessLevel(7);

		setDescription("Add an entry to the access control list");

		setHelpText	(new String[] {
			"Syntax:  ACCESS ADD <type> <arguments>",
			"Add an entry to the access control list",
			" <type> is \"user\", \"interface\", or \"remote\"",
			" To add a user entry:",
			"   user <username> <password> <access-level>",
			" To add an interface entry:",
			"   interface <interface-address> <access-level",
			"   where <interface address> is an hostname, IPv4 or IPv6 address",
			" To add a remote entry:",
			"   remote <remote-address> <access-level>",
			"   where <remote-ddress> is a hostname, IPv4 or IPv6 address",
			" <access-level> is one of: ",
			"   None, Connect, Monitor, Operate, Admin, Program, Debug "
			});

	} // constructor


	// Protected methods

	protected final boolean runCommand(
		AccessContext ctx,
		StringTokenizer st,
		Response rsp)
	{
		try
		{
			// The tokenizer arrives positioned after the command words, so addEntry parses the
			// type and its arguments itself; if it throws, ok(rsp) is skipped.
			AccessControl.addEntry(st);

			ok(rsp);
		}
		catch (AccessControlException ace)
		{
			// The exception message is appended to a fixed prefix, so the reply tells the operator
			// why the entry was rejected.
			rsp.respond(408, "Add failed: " + ace.getMessage());
		}

		// False is returned after both success and failure, so the result does not tell the caller
		// whether the entry was added.
		return false;

	} // runCommand


	public final void sendCommandEvent(
		ObjectSignature source,
		String cmd,
		Response rsp)
	{
		// The cmd text is ignored and the event always carries this fixed string, so the password
		// in a user entry never appears in the event.
		SysEvent.post(
			9,
			761,
			source,
			"Command: ACCESS ADD [arguments hidden]");
	}
	
} // class AccessAddCommand
