/*
 * Handler for confirm: it sets access level 4 as its access control, and its run step always
 * returns true, leaving the effect to the dispatcher.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

final class ConfirmCommand extends Command {
    ConfirmCommand() { this.accessControl = new AccessLevel(4); }

    @Override
    protected final boolean runCommand(AccessContext user, StringTokenizer args, Response response) {
        return true;
    }
}
