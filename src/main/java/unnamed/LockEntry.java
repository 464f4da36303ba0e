package unnamed;

import java.lang.ref.WeakReference;

public class LockEntry {

    /**
     * Lock name, used to identify locks.
     */
    public String name;

    /**
     * Address.
     */
    String address;

    /**
     * Actual object that is locked. It's a WeakReference, so that it's
     * garbage-collectable.
     */
    private WeakReference<Object> ref;

    /**
     * When the lock was last used, so that expired locks can be removed.
     * Updated via LockManager.touchLock.
     */
    Long lastUsed;

    /**
     * Constructor
     */
    public LockEntry(String name, String address, WeakReference<Object> ref) {

        // Overwritten below; the final value is the creation time.
        this.lastUsed = new Long(0);
        this.name = name;
        this.address = address;
        this.ref = ref;
        this.lastUsed = new Long(System.currentTimeMillis());
    }

    /**
     * Touch the lock
     */
    public final void touch() {

        lastUsed = new Long(System.currentTimeMillis());
    }

    /**
     * Returns lock last-used time
     */
    public final long getLastUsed() {

        return this.lastUsed.longValue();
    }

    /**
     * returns lock name
     */
    public final String getName() {

        return this.name;
    }

    /**
     * returns lock address
     */
    public final String getAddress() {

        return this.address;
    }

    /**
     * returns the Lockable, if reference is still valid
     */
    public final ObjectLockGuard getLockable() {

        return (ObjectLockGuard) this.ref.get();
    }

    /**
     * Leaves every field null, so getLastUsed and getLockable throw NullPointerException on such
     * an entry.
     */
    public LockEntry() {}
}
