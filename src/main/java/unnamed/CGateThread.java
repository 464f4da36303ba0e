/*
 * Runs CGate.main with the arguments stored at construction, so that entry point executes on this
 * thread rather than on the caller's.
 */
package unnamed;

import com.brinono.cgate.CGate;

public final class CGateThread extends Thread
{
    private String[] arguments;
    private CGate gateInstance;
    
    private CGateThread(final String[] arguments) {
        super();
        this.arguments = arguments;
    }
    
    @Override
    public final void run() {
        CGate.main(this.arguments);
    }
    
    private static void doNothing() {
    }
}
