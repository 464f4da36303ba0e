/*
 * Implements a DEBUG command. It resolves its one argument to objects and, when the first object
 * is Debuggable, writes each of that object's debug strings as a response line. Otherwise it
 * writes a single 408 line saying the object is missing or not debuggable.
 */
package unnamed;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.debug.DebugStrings;
import com.brinono.cgate.sys.AccessContext;

import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Diagnostic command used for dumping debugging information about an object.
 */
public final class DebugCommand extends Command {

    public DebugCommand() {
        if (BuildInfo.isDevelopmentBuild()) {
            this.accessControl = new AccessLevel(5);
        } else {
            this.accessControl = new AccessLevel(5);
        }
        this.setHelpText(new String[] {
            "syntax: DEBUG <object-id>",
            "Gather debugging information about an object.",
            "<object-id> must resolve to an object."
        });
    }


    @Override
    protected final boolean runCommand(AccessContext ac, StringTokenizer args, Response rsp) {

        ApplicationList l;
        Address address;


        try {
            // If the argument cannot be resolved, the method returns false without adding any
            // response line of its own.
            l = argAsObjects(nextArg(args), rsp, "<object>", ac, false, null);
        } catch (ArgException ae) {
            return false;
        }

        // Only the first resolved object is inspected, even when the argument resolves to several.
        if (l.items.size() > 0) {
            address = l.get(0);
            if (address instanceof Debuggable) {
                Debuggable debuggable = (Debuggable) address;
                DebugStrings strs = debuggable.getDebugStrings();
                Iterator iterator = strs.iterator();
                while (iterator.hasNext()) {
                    // Each debug string becomes its own line with code 300, in the iterator's
                    // order.
                    rsp.add(300, (String) iterator.next());
                }
            } else {
                rsp.add(408, "Object is not debuggable.");
            }
        } else {
            rsp.add(408, "Object does not exist.");
        }

        // Every path returns false, whatever the outcome.
        return false;
    }
}
