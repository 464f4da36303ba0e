/*
 * Command that takes two tokens and asks PpLockManager to lock with the first token, the context's
 * project name and the second token. It answers 200 on success and 425 when the lock is refused.
 */
package unnamed;

import java.util.StringTokenizer;

public final class LockCommand extends FilteredCommand
{
    @Override
    protected final boolean execute(final CommandContext commandContext, final StringTokenizer stringTokenizer, final CommandSession commandSession) {
        // A null tokenizer, a missing first token and a missing second token all give 400 without
        // any lock attempt.
        if (stringTokenizer == null) {
            commandSession.setPendingResponse(400, null);
        }
        else if (!stringTokenizer.hasMoreTokens()) {
            commandSession.setPendingResponse(400, null);
        }
        else {
            final String nextToken = stringTokenizer.nextToken();
            if (!stringTokenizer.hasMoreTokens()) {
                commandSession.setPendingResponse(400, null);
            }
            else {
                final String nextToken2 = stringTokenizer.nextToken();
                if (PpLockManager.lock(nextToken, commandContext.getProjectName(), nextToken2)) {
                    commandSession.setPendingResponse(200, null);
                }
                else {
                    commandSession.setPendingResponse(425, "Lock failed");
                }
            }
        }
        return false;
    }
}
