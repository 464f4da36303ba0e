package unnamed;

import com.brinono.cgate.cbus.core.CBusBaseNetwork;
import com.brinono.cgate.sys.SysEvent;

/**
 * Periodically sweeps the poller and flags the transmitter for a restart if it appears to be stuck.
 */
public final class CommandQueueSweeper implements Runnable {
    private Poller poller;
    private Transmitter transmitter;
    private CBusBaseNetwork network;
    /**
     * Default sweep interval of 2000 ms, used when the property is absent or not a number.
     */
    private Long timeoutMillis = 2000L;
    public Thread thread;

    public CommandQueueSweeper(CBusBaseNetwork network, Transmitter transmitter, Poller poller) {
        this.transmitter = transmitter;
        this.poller = poller;

        try {
            this.timeoutMillis = Long.parseLong(network.getProperty("sweep-timeout", "2000"));
        }
        catch (NumberFormatException e) {
            this.timeoutMillis = 2000L;
        }
        thread = new Thread(this, "CBusCommandQueueSweeper");
        thread.start();
    }

    /**
     * Loop until stopped, sweeping after each interval
     */
    @Override
    public final void run() {
        // The loop ends once stop() clears thread; the interrupt only cuts the current sleep
        // short.
        while (Thread.currentThread() == thread) {
            try {
                Thread.sleep(this.timeoutMillis);
                checkStuckTransmitter();
            }
            catch (InterruptedException e) {
            }
        }
    }

    /**
     * Stop the sweeper
     */
    public final void stop() {
        Thread nullThread = thread;
        // Cleared before the interrupt so the woken loop sees it must exit rather than sleep
        // again.
        thread = null;
        nullThread.interrupt();
    }

    /**
     * Sweep the poller, then check whether the transmitter has got stuck. If it has, flag it for restart and emit a message
     */
    private void checkStuckTransmitter() {
        if (poller != null) {
            poller.sweep();
        }
        if (transmitter != null) {
            Long now = System.currentTimeMillis();
            // Flags the restart only once until the flag is cleared; stuck means no activity for
            // longer than stuckTimeout.
            if (!transmitter.restartRequested && ((now - transmitter.lastActivityTime) > Transmitter.stuckTimeout)) {
                transmitter.restartRequested = true;
                SysEvent.log(2, 834, transmitter.network.signature, "Restarting stuck transmitter");
            }
        }
    }

}
