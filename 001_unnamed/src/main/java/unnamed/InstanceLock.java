package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Keeps a lock file touched every half timeout so that other instances
 * can see that this one is running.
 *
 */
public final class InstanceLock implements Runnable {

	/** The lock file. */
	private File lockFile;

	/** The lock file path. */
	private String lockPath;

	/** Instance lock timeout in ms. */
	private int lockTimeout;

	/** Whether the lock file has been registered for deletion on exit. */
	private boolean lockCreated = false;

	/** Whether the lock file may still be created. */
	private static boolean running = true;

	/**
	 * Stops the lock file from being created again.
	 */
	private static void stopRunning() {
		// Clearing this stops the lock file from being recreated, though the existing file is
		// still touched.
		running = false;
	}

            
	/** Our thread. */
	private Thread thread;

	/**
	 * @param threadGroup the thread group
	 */
	public InstanceLock(ThreadGroup threadGroup) {

		// Settings must load first, because the check below reads lockPath and lockTimeout.
		loadLockSettings();
		// This may exit the process before the touch thread starts.
		checkExistingInstance();

		thread = new Thread(threadGroup, this, "instance");
		thread.start();

	}

	/**
	 * Load setting related to lock file.
	 */
	private void loadLockSettings() {

		lockPath = DefaultConfig.getString("instance.lock-file",null);

		int timeout;
		try {
			// A missing setting passes null to parseInt, which throws NumberFormatException and so
			// falls back to 20 seconds.
			timeout = Integer.parseInt(DefaultConfig.getString("instance.lock-timeout",null));
		} catch (NumberFormatException e) {
			System.err.println("Bad value for instance.lock-timeout, using default 20");
			timeout = 20;
		}
		lockTimeout = timeout * 1000; // Convert to ms.
	}

	/**
	 * Exits if a recently updated lock file shows that another
	 * instance is running.
	 */
	private void checkExistingInstance() {

		long now = System.currentTimeMillis();
		lockFile = new File(lockPath);

		if (lockFile.exists()) {
			// A lock file touched within the timeout, e.g. within the last 20000 ms, is taken as a
			// live instance.
			if (lockFile.lastModified() > now - lockTimeout) {
				System.err.println("Cannot start C-Gate. A second instance of C-Gate is already running. Exiting.");
				System.exit(2);
			} 
		}
	}

	/**
	 * The periodic task - update every lockTimeout/2 ms.
	 */
	@Override
	public final void run() {

		while (true) {

			// A lock file left by an earlier instance is reused, not recreated, and is still
			// registered below for deletion on exit.
			if (!lockFile.exists() && running) {
				try {
					lockFile.createNewFile();
					lockFile.deleteOnExit();
					lockCreated = true;
				} catch (IOException e) {
					System.err.println("Unable to create instance lock file: "+e.getMessage());
				}
			} 

			if (lockFile.exists()) {
				if (!lockCreated) {
					lockFile.deleteOnExit();
					lockCreated = true;
				}
				long now = System.currentTimeMillis();
				lockFile.setLastModified(now);
			}

			try {
				// Touching every half timeout keeps the file newer than the timeout, e.g. every 10
				// s for a 20 s timeout.
				Thread.sleep(lockTimeout/2);
			} catch (InterruptedException e) {
			}
		}

	}

}
