package unnamed;

import java.util.StringTokenizer;

/**
 * CancelLockCommand
 *
 */
public final class CancelLockCommand extends FilteredCommand {
	/**
	 * execute
	 *
	 * @param	ch channel handle
	 * @param param parameters
	 * @param session command session
	 *
	 * @return false
	 */
	@Override
	protected final boolean execute(CommandContext ch, StringTokenizer param,
			CommandSession session) {
		if (param != null) {
			if (param.hasMoreTokens()) {
				String token = param.nextToken();
				// Only the first token is used as the lock identifier; any further tokens are
				// ignored.
				if (PpLockManager.cancelLock(ch, token)) {
					// cancel lock ok
					session.setPendingResponse(200, null);
				} else {
					// cancel lock failed
					session.setPendingResponse(427, "Cancel lock failed");
				}
				return false;
			}
		}
		// CG_400 bad syntax
		session.setPendingResponse(400, null);
		return false;				
	}
}
