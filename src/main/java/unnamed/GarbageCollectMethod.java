/*
 * Exposed-method handler that asks the JVM for a garbage collection and reports true. The
 * arguments and address are not read.
 */
package unnamed;

import java.util.StringTokenizer;

final class GarbageCollectMethod extends ParameterHandler {
    private ManagedObject owner;

    @Override
    public final CommandResult parseArgs(StringTokenizer stringtokenizer, Address address) {
        boolean flag = false;
        System.gc();
        flag = true;
        return new CommandResult(flag);
    }

    GarbageCollectMethod(ManagedObject managedobject) {
    }
}
