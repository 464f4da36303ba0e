/*
 * Handles a lock-cancel request: the first token names the lock, LockManager.cancelLock tries it
 * for the caller's access context, and the reply is 200 on success or 427 on failure.
 */
package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

public final class CancelLockCommand extends BaseCommand {
    @Override
    protected final boolean runCommand(AccessContext accessContext, StringTokenizer stringTokenizer, Response response) {
        if (stringTokenizer == null) {
            response.respond(400, null);
        } else {
            if (stringTokenizer.hasMoreTokens()) {
                if (LockManager.cancelLock(accessContext, stringTokenizer.nextToken())) {
                    response.respond(200, null);
                } else {
                    response.respond(427, "Cancel lock failed");
                }
                return false;
            }
            // A tokenizer with no tokens gets the same 400 reply as a null tokenizer.
            response.respond(400, null);
        }
        return false;
    }
}
