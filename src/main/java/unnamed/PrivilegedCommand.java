/*
 * Command that sets access level 2 and whose permission check always returns false.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;

final class PrivilegedCommand extends Command {

    PrivilegedCommand() { accessControl = new AccessLevel(2); }

    private static boolean isPermitted() {
        return false;
    }
}
