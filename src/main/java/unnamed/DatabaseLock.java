package unnamed;

import com.brinono.cgate.cbus.pp.PPException;

/**
 * Checks, before a programming session works on its data, that the programming lock it was opened
 * under is still held, and keeps that lock from expiring as idle.
 */
final class DatabaseLock {

    private DatabaseLock() {
    }

    /**
     * A false result from touch is taken to mean the lock is no longer held, and the work is
     * refused.
     */
    static void acquire(String lockName) throws PPException {
        if (!PpLockManager.touch(lockName)) {
            throw new PPException("Programming lock " + lockName + " is not held");
        }
    }
}
