/*
 * Generates a new UUID and returns it in a 301 response of the form OID=<uuid>, for callers at
 * access level 3; any arguments are ignored.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

/**
 * Generate unique ID for use by clients.
 *
 * Example:
 *   oid
 */
final class OidCommand extends Command
{
	OidCommand()
	{
		this.accessControl = new AccessLevel(3);
		setHelpText(new String[] {
			"Syntax:  OID",
			"Generate a unique Object ID (OID or uuid)."
			});
	}		

    @Override
    protected final boolean execute(CommandContext access, StringTokenizer st, CommandSession out)
    {
		String oid = UuidGenerator.generateUuid();
		out.setPendingResponse(301, "OID=" + oid);
		return false;
    }
}
