/*
 * Handles an unlock request whose first argument token is passed to PpLockManager.unlock. The
 * reply is 400 when no token is present, 200 when the unlock succeeds and 426 otherwise, and
 * execute always returns false.
 */
package unnamed;

import java.util.StringTokenizer;

public final class UnlockCommand
	extends FilteredCommand {

	@Override
	protected final boolean execute(CommandContext context, StringTokenizer arguments, CommandSession session) {
		if (arguments == null) {
			session.setPendingResponse(400, null);
			return false;
		}
		if (!arguments.hasMoreTokens()) {
			session.setPendingResponse(400, null);
		}
		else if ((PpLockManager.unlock(arguments.nextToken()) ? true : false) != false) {
			session.setPendingResponse(200, null);
		}
		else {
			String message = "Unlock failed";
			int response = 426;
			session.setPendingResponse(response, message);
		}
		return false;
	}

}
