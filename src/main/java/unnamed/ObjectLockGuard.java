/*
 * Keeps at most one lock holder, held weakly so a collected holder frees the lock: lock returns
 * null on taking it or the live holder's toString, and unlock clears it only for that holder.
 */
package unnamed;

import java.lang.ref.WeakReference;

public class ObjectLockGuard {
    WeakReference lockObject;
    Object lockSyncObject = new Object();

    public String lock(Object obj) {
        System.gc();
        synchronized (lockSyncObject) {
            if (lockObject == null || lockObject.get() == null) {
                lockObject = new WeakReference(obj);
                return null;
            }
            return lockObject.get().toString();
        }
    }

    public synchronized boolean unlock(Object obj) {
        synchronized (lockSyncObject) {
            if (lockObject != null && lockObject.get() == obj) {
                lockObject = null;
                return true;
            }
            return false;
        }
    }

}
