package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Shows the list of current programming locks
 */
public final class ListLocksCommand extends BaseCommand {

    /**
     * Runs the command
     *
     * @param context Not used.
     * @param args Not used.
     * @param rsp response stream
     */
    @Override
    protected final boolean runCommand(AccessContext context, StringTokenizer args, Response rsp) {

        Hashtable locks;
        // The table is shared with the cleanup thread, so entries may disappear during iteration.
        if (((locks = LockManager.getLocks()) != null) && (locks.size() > 0)) {
            LockEntry le;
            for (final Enumeration e = locks.elements(); e.hasMoreElements(); ) {
                le = (LockEntry) e.nextElement();
                // Each lock gives one 121 line; 122 is sent only when the table is empty.
                rsp.send(121, "name=" + le.getName() + " address=" + le.getAddress());
            }
        } else {
            rsp.send(122, "no open locks");
        }

        return false;
    }
}
