/*
 * Thread that runs CGate.main with the arguments it was built with, so the gateway starts on this
 * thread.
 */
package unnamed;

import com.brinono.cgate.CGate;

public final class CGateLauncher extends Thread {
    private CGate gate;
    private String[] args;

    private CGateLauncher(final String[] args) {
        this.args = args;
    }

    @Override
    public final void run() {
        CGate.main(this.args);
    }

    private static void doNothing() {
    }
}
