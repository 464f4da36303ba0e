package unnamed;

import com.brinono.cgate.sys.SysEvent;

import java.io.File;

/**
 * Shutdown task: signals shutdown first, then removes the instance lock file.
 */
public final class LockFileCleaner extends Thread implements Runnable {

    @Override
    public final void run() {
        // The signal is sent before deletion, so it still goes out when the lock file cannot be
        // removed.
        SysEvent.signalShutdown();

        // Clean up lock file.
        try {
            final String KEY_INSTANCE_LOCK_FILE = "instance.lock-file";
            // With no configured path this yields null; new File(null) then throws, and the catch
            // below absorbs it.
            final String filePath = DefaultConfig.getConfigValue(KEY_INSTANCE_LOCK_FILE, null);
            final File lockFile = new File(filePath);
            lockFile.delete();
        } catch (Exception e) {
            // Failure to delete the lock file is ignored.
        }
    }
}
