package unnamed;

import selbevia.SelbeViaException;

/**
 * Periodically sends a keepalive packet to a port device.
 */
final class KeepaliveThread implements Runnable {
    /* The port device kept alive. */
    private NetworkDevice port;

    /**
     * Constructor which starts the thread.
     */
    KeepaliveThread(NetworkDevice port) {
        this.port = port;
        // Construction starts the thread at once. run() loops forever and has no stop condition.
        Thread t = new Thread(this);
        t.start();
    }

    /**
     * Run the thread.
     */
    public final void run() {
        // An 8-byte packet with 0x15 in the first byte and zeros in the rest, sent unchanged every
        // cycle.
        byte[] bytes = new byte[8];
        bytes[0] = (byte) 0x15;
        while (true) {
            port.acquireLock();
            try {
                port.writeBytes(bytes);
            } catch (SelbeViaException pe) {
                System.out.println("Keepalive: " + pe);
            }
            // Only SelbeViaException is caught, so the lock is still released after a failed write.
            // Any other exception would skip the release.
            port.releaseLock();
            waitInterval();
        }
    }
    
    /**
     * Wait a fixed interval between keepalive packets.
     */
    private synchronized void waitInterval() {
        try {
            // 90000 ms is 90 seconds between packets. An interrupt only shortens the current wait.
            wait(90000);
        } catch (InterruptedException ie) {
        }
    }
}
