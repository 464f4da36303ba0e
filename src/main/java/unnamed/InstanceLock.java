/*
 * Keeps a second instance from starting by using a lock file whose modification time acts as a
 * heartbeat. The constructor reads the path and timeout from configuration. It exits with status 2
 * if the file was touched within the timeout, then starts a thread in the given group to run
 * run(). That loop creates or adopts the file, marks it for deletion at exit, and touches it every
 * half timeout, so a live instance keeps the file fresh while a dead one's copy goes stale.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public final class InstanceLock implements Runnable {

    public InstanceLock(ThreadGroup grp) {
        this.lockFilePath = CbusMemoryRequest.getConfigValue("instance.lock-file", null);
        try {
            // The setting is in seconds. A null or non-numeric value throws NumberFormatException
            // and falls back to 20 seconds; for example "30" gives 30000 ms.
            this.lockTimeoutMillis = Integer.parseInt(CbusMemoryRequest.getConfigValue("instance.lock-timeout", null)) * 1000;
        } catch (NumberFormatException e) {
            System.err.println("Bad value for instance.lock-timeout, using default 20");
            this.lockTimeoutMillis = 20000;
        }
        long currentTimeMillis = System.currentTimeMillis();
        this.lockFile = new File(this.lockFilePath);
        // With a 20000 ms timeout, a file touched 5 s ago has lastModified above now minus 20000,
        // so startup is refused; one touched 25 s ago is treated as stale.
        if (this.lockFile.exists() && this.lockFile.lastModified() > currentTimeMillis - (long) this.lockTimeoutMillis) {
            System.err.println("Cannot start C-Gate. A second instance of C-Gate is already running. Exiting.");
            System.exit(2);
        }
        this.lockThread = new Thread(grp, this, "instance");
        this.lockThread.start();
    }

    private static void disableLockCreation() {
        lockAvailable = false;
    }

    private void loadLockSettings() {
        this.lockFilePath = CbusMemoryRequest.getConfigValue("instance.lock-file", null);
        try {
            this.lockTimeoutMillis = Integer.parseInt(CbusMemoryRequest.getConfigValue("instance.lock-timeout", null)) * 1000;
        } catch (NumberFormatException e) {
            System.err.println("Bad value for instance.lock-timeout, using default 20");
            this.lockTimeoutMillis = 20000;
        }
    }

    private void checkStaleLock() {
        long currentTimeMillis = System.currentTimeMillis();
        this.lockFile = new File(this.lockFilePath);
        if (this.lockFile.exists() && this.lockFile.lastModified() > currentTimeMillis - (long) this.lockTimeoutMillis) {
            System.err.println("Cannot start C-Gate. A second instance of C-Gate is already running. Exiting.");
            System.exit(2);
        }
    }

    @Override
    public final void run() {
        while (true) {
            // Creation is attempted only while the static lockAvailable flag is set, and
            // disableLockCreation clears it.
            if (!this.lockFile.exists() && lockAvailable) {
                try {
                    this.lockFile.createNewFile();
                    this.lockFile.deleteOnExit();
                    this.lockOwned = true;
                } catch (IOException e) {
                    System.err.println("Unable to create instance lock file: " + e.getMessage());
                }
            }
            if (this.lockFile.exists()) {
                // A file that already exists is adopted: it is registered for deletion at exit
                // once and is then refreshed like one this instance created.
                if (!this.lockOwned) {
                    this.lockFile.deleteOnExit();
                    this.lockOwned = true;
                }
                long currentTimeMillis = System.currentTimeMillis();
                this.lockFile.setLastModified(currentTimeMillis);
            }
            try {
                // Sleeping half the timeout (10 s for 20 s) keeps the file younger than the
                // threshold that a starting instance checks.
                Thread.sleep(this.lockTimeoutMillis / 2);
            } catch (InterruptedException e) {
            }
        }
    }

    private Thread lockThread;
    private String lockFilePath;
    private int lockTimeoutMillis;
    private boolean lockOwned = false;
    private File lockFile;
    private static boolean lockAvailable = true;
}
