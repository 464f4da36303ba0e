package unnamed;

import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.sys.AccessContext;
import com.brinono.cgate.sys.SysEvent;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Maintains table of locks.
 */
public final class LockManager implements Runnable {

    /** Locks table */
    private static Hashtable<String, LockEntry> locks = new Hashtable<>();

    /** Get locks table, may be empty */
    static Hashtable<String, LockEntry> getLocks() {
        return locks;
    }

    /** Lock cleanup thread */
    private static Thread cleanupThread = null;

    /**
     * Create a lock on a given address.
     * @param network Network containing address to be locked
     * @param address Address that will be locked
     * @return null if failed, LockEntry containing lock otherwise.
     *         Autoassigns lock name.
     */
    public synchronized static LockEntry createLock(String network, String address) {

        try {
            // Only a probe, so a bad address fails before a name is generated; addLock resolves it
            // again.
            AddressResolver.resolveLockable(network, address);
        } catch (PPException ppe) {
            return null;
        }
        SecureRandom rand = new SecureRandom();
        String name = "";
        boolean gotName = false;
        while (!gotName) {
            // Math.abs(Integer.MIN_VALUE) stays negative, so a name such as "temp-2147483648" can
            // occur.
            name = "temp" + Integer.toString(Math.abs(rand.nextInt()));
            // Safe to loop because the method is synchronized, so no other lock creation can take
            // the name before addLock.
            gotName = !locks.containsKey(name);
        }
        LockEntry le = addLock(name, network, address);
        return le;
    }

    /**
     * Add locks to a given address.
     * @param name Name of lock
     * @param network Network containing address to be locked
     * @param address Address that will be locked
     * @return null if failed, LockEntry containing lock otherwise.
     */
    public synchronized static LockEntry addLock(String name, String network, String address) {

        // Do the lock (network, address) (if supported)
        if (name == null) {
            return null;
        }
        Object lockObj;
        try {
            lockObj = AddressResolver.resolveLockable(network, address);
        } catch (PPException ppe) {
            return null;
        }
        if (lockObj == null) {
            return null;
        }

        // See if the name is already taken...
        LockEntry le;

        // Duplicate names are refused; an existing lock is never replaced.
        if (locks.containsKey(name)) {
            return null;
        }

        // Only locks supported are ObjectLocks:
        if (!(lockObj instanceof ObjectLock)) {
            return null;
        }

        // Attempt lock
        final ObjectLock o = (ObjectLock) lockObj;

        // The entry holds the target weakly, so it does not keep a dropped object alive.
        le = new LockEntry(name, address, new WeakReference<Object>(lockObj));

        // A non-null result from lock() means the lock was refused, and the entry is not stored.
        if (o.lock(le) != null)
            return null;
        locks.put(name, le);

        // Cleanup thread
        if (cleanupThread == null) {
            // Started once and never stopped; it runs for the life of the process.
            cleanupThread = new Thread(new LockManager(), "PPLockManager");
            cleanupThread.start();
        }
        return le;
    }

    /**
     * Remove lock to a given address.
     * @param name Name of open lock
     * @return true if removed, false otherwise
     */
    public synchronized static boolean releaseLock(String name) {

        // Sanity checking
        if (name == null) {
            return false;
        }
        LockEntry le;

        if ((le = locks.get(name)) != null) {
            ObjectLock l = le.getLockable();

            // If the locked object has been collected, the entry stays in the table until the
            // cleanup thread removes it.
            if (l != null) {
                l.unlock(le);
                locks.remove(name);
            } else {

                // Locked object is gone
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Touch an existing lock
     * @param name Name of open lock
     * @return true if touched, false otherwise
     */
    public synchronized static boolean touchLock(String name) {

        // Sanity checking
        if (name == null) {
            return false;
        }
        LockEntry le;

        if ((le = locks.get(name)) != null) {
            le.touch();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Cancel the lock on a given address.
     * @param context Access context, for logging
     * @param address Address that will be unlocked
     * @return true if removed, false if none existed.
     */
    public static boolean cancelLock(AccessContext context, String address) {

        Object lockObj;
        String network = context.getDirectory();

        try {
            lockObj = AddressResolver.resolveLockable(network, address);
        } catch (PPException ppe) {
            return false;
        }
        final Enumeration e = locks.keys();

        while (e.hasMoreElements()) {
            final String name = (String) e.nextElement();
            LockEntry le;

            if ((le = locks.get(name)) != null) {
                ObjectLock l = le.getLockable();

                if (lockObj instanceof ObjectLock) {
                    // Matched by object identity, so any lock on the same object is cancelled
                    // whatever its name.
                    if ((ObjectLock) lockObj == l) {
                        l.unlock(le);
                        locks.remove(name);
                        SysEvent.log(5, 813, null,
                                "Lock cancelled name=" + name + " network=//" + network + "/" + address + " command_session=" + context.toString());
                        // Only the first match is removed.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Get the address for a given lock
     * @param name Name of lock
     */
    public static String getLockAddress(String name) {

        // Sanity checking
        if (name == null) return null;

        // Get lock from table
        LockEntry le;
        if ((le = locks.get(name)) != null) {
            return le.getAddress();
        } else {
            // No lock
            return null;
        }
    }

    /**
     * Run the cleanup thread.
     * This checks locks every minute, removes old ones
     */
    @Override
    public final void run() {

        while (true) {
            // Sleep for a minute
            try {
                // An interrupt only shortens this sleep; the loop never exits.
                Thread.sleep(60000L);
            } catch (InterruptedException ie) {
            }

            // Go through locks looking for ones that
            // have not been used for 15 minutes
            final long now = System.currentTimeMillis();
            final Enumeration e = locks.keys();

            while (e.hasMoreElements()) {

                final String name = (String) e.nextElement();
                final LockEntry le = (LockEntry) locks.get(name);
                if (le == null) {
                    continue;
                }

                // If it has not been used in a while...
                if ((now - le.getLastUsed()) > 900000L) {
                    ObjectLock l = le.getLockable();
                    if (l != null) {
                        l.unlock(le);
                    }
                    locks.remove(name);
                }
            }
        }
    }
}
