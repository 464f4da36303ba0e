package unnamed;

import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.sys.SysEvent;

import java.lang.ref.WeakReference;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Maintain a list of lockables and periodically drop locks that have been idle too long.
 */
final class PpLockManager implements Runnable {
	/**
	 * Maps lock name to LockEntry; shared by the lock methods and the cleanup thread.
	 */
	private static Hashtable locks = new Hashtable();

	/**
	 * Return the collection of locks
	 */
	static Hashtable getLocks() {
		return locks;
	}

	private static Thread cleanupThread = null;

	/**
	 * Lock an object and add it to the list of locks.
	 *
	 * @param name      name of the lock
	 * @param address   address that is to be locked.
	 * @param user_data session-associated data used to route responses (logically this would be the command issued
	 *                  locally, i.e., originating in C-Gate).
	 * @return <i>true</i> if the lock succeeds otherwise <i>false</i>
	 */
	static synchronized boolean lock(String name, String address, String user_data) {
		if (name == null) {
			return false;
		}

		Object obj;

		try {
			// An address that does not resolve, or resolves to a non-lockable object, fails
			// without touching the table.
			obj = LockToken.resolve(address, user_data);
		} catch (PPException x) {
			return false;
		}

		if (obj == null) {
			return false;
		}

		/*
		 * Do we already have a lock with that name?
		 */
		if (locks.containsKey(name)) {
			return false;
		}

		if (!(obj instanceof ObjectLockGuard)) {
			return false;
		}

		ObjectLockGuard lockable = (ObjectLockGuard) (obj);

		// The weak reference lets the locked object be collected, after which getLockable returns
		// null.
		LockEntry entry = new LockEntry(name, user_data, new WeakReference(obj));

		// Duplicate names were rejected above, before this call, so an existing lock is never
		// disturbed.
		String reason = lockable.lock(entry);

		/*
		 * A non-null reason indicates that the lock-down operation failed.
		 */
		if (reason != null) {
			return false;
		}

		// Stored only after the lockable accepts, so the table never lists a refused lock.
		locks.put(name, entry);

		// The cleanup thread starts on the first successful lock and keeps running; the
		// synchronized method ensures only one is started.
		if (cleanupThread == null) {
			cleanupThread = new Thread(new PpLockManager(), "PPLockManager");
			cleanupThread.start();
		}

		return true;
	}

	/**
	 * Unlock an object and remove the lock
	 *
	 * @param name - the name of the lock
	 * @return <i>true</i> if the lock was released, otherwise <i>false</i>
	 */
	static synchronized boolean unlock(String name) {
		if (name == null) {
			return false;
		}

		LockEntry entry = (LockEntry) (locks.get(name));

		/*
		 * Lock may have expired.
		 */
		if (entry == null) {
			return false;
		}

		ObjectLockGuard lockable = entry.getLockable();

		/*
		 * Lock may have expired.
		 */
		if (lockable == null) {
			return false;
		}

		/*
		 * Clear the lock state on the lockable that we created with this entry,
		 * and then remove the entry from the lock table
		 */
		lockable.unlock(entry);

		locks.remove(name);

		return true;
	}

	/**
	 * Touch the lock with the given name. This will update the timestamp of
	 * the lock, so that we know when it was last accessed.
	 *
	 * @param name the name of the lock
	 * @return <i>true</i> if such a lock exists, otherwise <i>false</i>
	 */
	static synchronized boolean touch(String name) {
		if (name == null) {
			return false;
		}

		LockEntry entry = (LockEntry) (locks.get(name));

		if (entry != null) {
			// Restarts the 15-minute idle window that run checks.
			entry.touch();
			return true;
		}

		return false;
	}

	/**
	 * Cancel the lock held on the given address of the session's network.
	 *
	 * @param session the command session whose network is used
	 * @param address the locked address
	 * @return <i>true</i> if a lock was cancelled, otherwise <i>false</i>
	 */
	public static boolean cancelLock(CommandContext session, String address) {
		String network = session.getProjectName();

		Object obj;

		try {
			obj = LockToken.resolve(network, address);
		} catch (PPException x) {
			return false;
		}

		// Matches by identity against the object each entry refers to; only the first match is
		// cancelled and logged.
		for (Enumeration e = locks.keys(); e.hasMoreElements(); ) {
			Object o = e.nextElement();
			String name = (String) (o);
			LockEntry entry = (LockEntry) (locks.get(name));

			if (entry != null) {
				ObjectLockGuard lockable = entry.getLockable();

				if ((obj instanceof ObjectLockGuard) && ((ObjectLockGuard) (obj) == lockable)) {
					/*
					 * Clear the lock state on the lockable that we created with this entry, and then remove the entry
					 * from the lock table.
					 */
					lockable.unlock(entry);
					locks.remove(name);

					SysEvent.logEvent(5, 813, null,
							"Lock cancelled name=" + name + " network=" +
									"//" + network + "/" + address +
									" command_session=" + session.toString());

					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Get the originator of the lock with the given name.
	 *
	 * @param name the name of the lock
	 * @return the owner, or <i>null</i> if there is no such lock
	 */
	public static String getLockOwner(String name) {
		if (name == null) {
			return null;
		}

		LockEntry entry = (LockEntry) (locks.get(name));

		if (entry == null) {
			return null;
		}

		return entry.getAddress();
	}

	// Thread body - check the locks periodically.
	@Override
	public final void run() {
		while (true) {
			try {
				// One pass a minute; an interrupt only cuts the wait short.
				Thread.sleep(60000);
			} catch (InterruptedException x) {
				// do nothing
			}

			// With one-minute passes, a lock idle since time t is dropped between t+15 and about
			// t+16 minutes.
			long now = System.currentTimeMillis();

			for (Enumeration e = locks.keys(); e.hasMoreElements(); ) {
				Object o = e.nextElement();
				String lockName = (String) (o);

				LockEntry entry = (LockEntry) (locks.get(lockName));
				if (entry == null) {
					continue;
				}

				/*
				 * Check for idle timeout (15 minutes)
				 */
				if ((now - entry.getLastUsed()) > 900000L) {
					ObjectLockGuard lockable = entry.getLockable();
					if (lockable != null) {
						lockable.unlock(entry);
					}
					locks.remove(lockName);
				}
			}
		}
	}
}
